package my.caldazo;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

/**
 * Diese Klasse besitzt alle Methoden um eine einmal im Editor gemalte
 * Karte als Bild abzuspeichern. Dabe ist insbesonderer 
 * ImageExportieren.export von Interesse.
 */
public class ImageExportieren {
    
    private Information info;
    private int exportType;
    private String path;
    
    public static final int EXPORT_FOR_LAL = 0;
    public static final int EXPORT_FOR_EDIT = 1;
    public static final int EXPORT_FOR_ENHANCED_EDIT = 2;
    
    
    private String Fehler_Exportieren;	
    private String Fehler;

    /**
     * Konstruktor für die Exportieren-Klasse
     * @param path Zielpfad der Bilddatei
     * @param i Klasse mit allen Daten und Informationen
     * @param exportType Art des Exports, eine der EXPORT_FOR_*-Konstanten
     * @param Fehler Titel der Fehlermeldung
     * @param Fehler_Exportieren Text der Fehlermeldung
     */
    public ImageExportieren(String path, Information i, int exportType, String Fehler, String Fehler_Exportieren) {
	this.info=i;
        this.exportType=exportType;
        this.path=path;
        this.Fehler=Fehler;
        this.Fehler_Exportieren=Fehler_Exportieren;
    }

    /**
     * initialisiert den Exportvorgang und speichert die aktuelle Karte
     * in einem speziellen Format ab.
     */
    public void export() {
	// One pixel per field, 300x300, the size the importer requires. A new image starts fully
	// transparent, so a field type that falls through to default leaves its pixel with alpha 0.
	BufferedImage temp = new BufferedImage(Information.karte_breite,Information.karte_höhe,BufferedImage.TYPE_4BYTE_ABGR);

        // Enhanced export encodes the field values in the colour channels so that they can be read
        // back.
        if(exportType!=ImageExportieren.EXPORT_FOR_LAL && exportType!=ImageExportieren.EXPORT_FOR_EDIT) {
	for(int i = 0;i<Information.karte_breite;i++) {
            for(int j=0;j<Information.karte_höhe;j++) {
		int t;
		// current Feld in Karte
		Feld current = info.getFeld(i+1,j+1);
		// enthält Feldtyp
		t=current.getFeldtyp();
		switch(t){
                    case Information.Wiese:
                        // Green is fertility + 150, for example fertility 40 gives green 190.
                        temp.setRGB(i,j,new Color(0,current.getFruchtbarkeit()+150,0).getRGB());
                        break;
                    case Information.Wald:
                        temp.setRGB(i,j,new Color(current.getFruchtbarkeit()+150,0,0).getRGB());
                        break;
                    case Information.Berg:
                        // Red is kohle+150, green eisen+150, blue stein+150 and alpha gold+150.
                        // Amounts of 0..100 give 150..250, so the alpha stays below 255, which the
                        // importer takes as a mountain. For example gold 20 gives alpha 170.
                        temp.setRGB(i,j,new Color(current.getKohle()+150,current.getEisen()+150,current.getStein()+150,current.getGold()+150).getRGB());
                        break;
                    case Information.Wasser:
                        // Both water types get the same blue, so they cannot be told apart after
                        // export.
                        temp.setRGB(i,j,Color.BLUE.getRGB());
                        break;
                    case Information.Kuestenwasser:
                        temp.setRGB(i,j,Color.BLUE.getRGB());
                        break;
                    default:break;
		}
            }
	}
        } else {
            int WIESE, WASSER, KUESTENWASSER, WALD, BERG;
            // Fixed palette for the LAL export.
            if(exportType==ImageExportieren.EXPORT_FOR_LAL) {
                WIESE=new Color(0,137,52).getRGB();
                KUESTENWASSER=new Color(53,137,210).getRGB();
                WASSER=new Color(18,71,137).getRGB();
                BERG=new Color(166,162,145).getRGB();
                WALD=new Color(187,124,32).getRGB();
            } else {
                // Für den im Editor selbst einladbaren Export.
                WIESE=Color.GREEN.getRGB();
                KUESTENWASSER=Color.BLUE.getRGB();
                WASSER=Color.BLUE.getRGB();
                BERG=Color.BLACK.getRGB();
                WALD=Color.RED.getRGB();
            }
            
                for(int i = 0;i<Information.karte_breite;i++) {
                    for(int j=0;j<Information.karte_höhe;j++) {
                        int t;
                        // current Feld in Karte
                        t=info.getFeld(i+1,j+1).getFeldtyp();
                        // enthält Feldtyp
                        switch(t){
                            case Information.Wiese: temp.setRGB(i,j,WIESE);
                                    break;
                            case Information.Wald:  temp.setRGB(i,j,WALD);
                                    break;
                            case Information.Berg:  temp.setRGB(i,j,BERG);
                                    break;
                            case Information.Wasser: temp.setRGB(i,j,WASSER);
                                    break;
                            case Information.Kuestenwasser: temp.setRGB(i,j,KUESTENWASSER);
                                    break;
                            default:break;
                        }
                    }
                }
        }
        try {
            // Appends the extension only if it is missing, ignoring case. "map." becomes "map.png"
            // and "map" becomes "map.png".
            if(!path.toLowerCase().endsWith(".png"))
                if (path.endsWith("."))
                    path+="png";
                else path+=".png";
            ImageIO.write(temp, "png", new File(path));
        } catch(IOException ex) {
            JOptionPane.showMessageDialog(null, Fehler_Exportieren, Fehler, JOptionPane.ERROR_MESSAGE);
        }
    }
}

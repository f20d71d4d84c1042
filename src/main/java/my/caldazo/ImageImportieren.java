package my.caldazo;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

/**
 * Diese Klasse steht allen Methoden zur verfügung, um eine gespeicherte
 * Karte wieder einlesen zu können.
 */
public class ImageImportieren {
    private Information info;           //Klasse mit allen Daten und Informationen
    private String pfad;                //Pfad der Landkarte
    private String fruchtbarString;     //Stringinhalt, nach welchem in den Eigenschaften 
                                        //gesucht werden soll, um die Fruchtbarkeit eines
                                        //Feldes zu bestimmen
    private String goldString;          //wie oben nur für Gold im Berg-Feld
    private String erzString;           //wie oben nur für Erz im Berg-Feld
    private String steinString;         //wie oben nur für Stein im Berg-Feld
    private String kohleString;         //wie oben nur für Kohle im Berg-Feld
    private boolean enhanced;

    private String Fehler_Pixel;        //Belegung für die Option Optionstabelle
    private String Fehler;              //Belegung für die Option Optionstabelle
    private String Fehler_Importieren;  //Belegung für die Option Optionstabelle
    
    /**
     * Konstruktor für die Importieren-Klasse
     * @param pfad  Pfad der zu ladenden Landkarte
     * @param i     Klasse mit allen Daten und Informationen 
     * @param frucht  Stringinhalt, nach welchem in den Eigenschaften gesucht
     *                werden soll, um die Fruchtbarkeit eines Feldes zu bestimmen
     * @param gold  Stringinhalt, nach welchem in den Eigenschaften gesucht werden soll,
     *              um die Goldanlagerungen im Bodem eines Berges zu bestimmen
     * @param eisen Stringinhalt, nach welchem in den Eigenschaften gesucht werden soll, 
     *              um die Eisenanlagerungen im Bodem eines Berges zu bestimmen
     * @param kohle Stringinhalt, nach welchem in den Eigenschaften gesucht werden soll,
     *              um die Kohleanlagerungen im Bodem eines Berges zu bestimmen
     * @param stein Stringinhalt, nach welchem in den Eigenschaften gesucht werden soll,
     *              um die Steinanlagerungen im Bodem eines Berges zu bestimmen
     * @param enhanced ob das Bild im erweiterten Format mit Feldwerten vorliegt
     * @param Fehler Belegung für die Option Optionstabelle
     * @param Fehler_Importieren Belegung für die Option Optionstabelle
     * @param Fehler_Pixel Belegung für die Option Optionstabelle
     */
    public ImageImportieren(String pfad, Information i, String frucht, String gold, String eisen, String kohle, String stein, boolean enhanced, String Fehler, String Fehler_Importieren, String Fehler_Pixel) {
	this.info=i;
        this.pfad=pfad;
        fruchtbarString=frucht;
        goldString=gold;
        erzString=eisen;
        steinString=stein;
        kohleString=kohle;
        this.enhanced = enhanced;
        this.Fehler_Pixel=Fehler_Pixel;
        this.Fehler=Fehler;
        this.Fehler_Importieren=Fehler_Importieren;
    }
    
    /**
     * Die eigentlich laden Methode
     */
    @SuppressWarnings("empty-statement")
    public void laden() {
	BufferedImage geladenesBild=null;
	try {
            // ImageIO.read returns null when no reader fits the file, which is handled below.
            geladenesBild=ImageIO.read(new File(pfad));
	} catch(IOException ex) {
            JOptionPane.showMessageDialog(null, Fehler_Importieren, Fehler, JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Kein passender Bildleser für die Datei gefunden
        if(geladenesBild==null) {
            JOptionPane.showMessageDialog(null, Fehler_Importieren, Fehler, JOptionPane.ERROR_MESSAGE);
            return;
        }
        
	// Only a 300x300 image is accepted, one pixel per field, matching the export.
	if(geladenesBild.getHeight()==Information.karte_höhe && geladenesBild.getWidth()==Information.karte_breite) {
	    StringLeser stringLeser=new StringLeser(info);
	    for(int i = 0; i < Information.karte_höhe;i++) {
		for(int j = 0; j < Information.karte_breite;j++) {
		    // true keeps the alpha channel, which is needed because alpha below 255 marks a
		    // mountain.
		    Color c = new Color(geladenesBild.getRGB(i,j),true);
                    int type=0;
		    // The Feld is stored in the map first. Its real type and values are set on the same
		    // object below.
		    Feld current = new Feld(type);
		    info.setFeld(i+1,j+1,current);
                    if(!enhanced) {
                        // Plain import: any transparency or pure black makes a mountain. Otherwise
                        // the strongest channel decides, so blue means Wasser, a stronger green
                        // means Wiese and a stronger red means Wald. For example (53,137,210)
                        // gives Wasser and (0,137,52) gives Wiese.
                        if(c.getAlpha()<255) type=Information.Berg;
                        else if(c.getGreen()==0&&c.getRed()==0&&c.getBlue()==0)
                            type=Information.Berg;
                        else {
                            type=Information.Wasser;
			    int colour=c.getBlue();
			    if(c.getGreen()>colour) {
			        type=Information.Wiese;
				colour=c.getGreen();
			    }
			    // If red ties with the strongest other channel, the field is Wasser.
			    if(c.getRed()>colour) type=Information.Wald;
			    else if(c.getRed()==colour) type=Information.Wasser;
                        }
			current.setFeldtyp(type);
			// Mountains get random amounts, passed in the gold, eisen, kohle, stein order that
			// setBerg expects.
			if(type==Information.Berg) current.setBerg(
				stringLeser.getRandomValue(
					goldString),
				stringLeser.getRandomValue(
					erzString),
				stringLeser.getRandomValue(
					kohleString),
				stringLeser.getRandomValue(
					steinString));
			// Only Wiese and Wald carry fertility.
			if(type==Information.Wiese||type==Information.Wald) 
			    current.setFruchtbarkeit(
				stringLeser.getRandomValue(
					fruchtbarString));
                    } else {
                        // Enhanced import reverses the export's +150 per channel, for example
                        // alpha 170 gives gold 20. setBerg clamps negative results to 0.
                        if(c.getAlpha()<255) {
                            current.setFeldtyp(Information.Berg);
                            current.setBerg(c.getAlpha()-150, c.getGreen()-150, c.getRed()-150, c.getBlue()-150);
                        } else {
                            // Blue is checked first, so any blue at all makes the field water.
                            if(c.getBlue()>0) {
                                current.setFeldtyp(Information.Wasser);
                            } else if (c.getGreen()>0) {
                                current.setFeldtyp(Information.Wiese);
                                // For example green 190 gives fertility 40. setFruchtbarkeit
                                // clamps values outside 0..100.
                                current.setFruchtbarkeit(c.getGreen()-150);
                            } else if (c.getRed()>0) {
                                current.setFeldtyp(Information.Wald);
                                current.setFruchtbarkeit(c.getRed()-150);
                            } else {
                                // Opaque black carries no encoded amounts, so the mountain gets
                                // random ones.
                                current.setFeldtyp(Information.Berg);
                                current.setBerg(stringLeser.getRandomValue(
					goldString),
				stringLeser.getRandomValue(
					erzString),
				stringLeser.getRandomValue(
					kohleString),
				stringLeser.getRandomValue(
					steinString));
                            }
                        }
                    }
		}
	    }
        }else JOptionPane.showMessageDialog(null,Fehler_Pixel,Fehler,JOptionPane.ERROR_MESSAGE);
    }
}

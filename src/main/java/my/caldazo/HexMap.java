package my.caldazo;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Klasse für die gesamte Karte des LalMapEditors, definiert, wie die 
 * Felder der Karte auf den Schirm gemalt werden.
 */
public class HexMap {
    
    private Information info;	//information- und Einstellungenklasse
    
    /**
     * Konstruktor für die Klasse HexMap.
     * @param i Klasse mit allen Daten und Informationen
     */
    public HexMap(Information i) {
        info=i;
    }
    
    /**
     * Malt die Landkarte auf das Programmfenster
     * @param g Gerät mit dessen Hilfe die Bilder auf den Schirm
     * gezeichnet werden können.
     * @param r die Working Area des Gerätes
     */
    public void paintMap(Graphics g, Rectangle r) {
	// Tile sizes are scaled by the zoom percentage. At zoom 50, 71 becomes 35, 80 becomes 40 and
	// 40 becomes 20.
	int konst_40 = (int)(40.0 * info.getZoom()/100.0); 
	int konst_71 = (int)(71.0 * info.getZoom()/100.0);
	int konst_80 = (int)(80.0 * info.getZoom()/100.0);
	int istart, jstart;
	//Bestimme Koordinaten der oberen linken Ecke des Feldes in der Landkarte.
	istart = (int)(r.x / (71.0 * info.getZoom()/100.0)) - 1;
	if(istart < 0) istart = 0;
	jstart = (int)(r.y / (80.0 * info.getZoom()/100.0)) - 1;
	if(jstart < 0) jstart = 0;
	// i and j are zero-based while map fields are 1-based, hence getFeld(i+1,j+1).
	for(int i = istart; i< ((r.width+r.x)/konst_71)+1; i++) {           //Jede länge
            for(int j = jstart; j <((r.height+r.y)/konst_80)+1; j++) {  //Jede Breite
                // Odd columns sit on the row grid and even columns are shifted down by half a tile
                // (konst_40), which gives the hex offset.
                if(i % 2 != 0) {                                        //Felder mit ungerader Anzahl
                    // Positions with no field, such as those beyond the map, are skipped.
                    if(info.getFeld(i+1,j+1) != null) {                 //zeichnen
                        g.drawImage(info.getBild(info.getFeld(i+1,j+1).getFeldtyp()),i*konst_71,j*konst_80,null);
                        // The start marker is drawn after the terrain so it lies on top of it.
                        if(info.getFeld(i+1,j+1).isStartFeld())
                            g.drawImage(info.getBild(Information.startFeld), i*konst_71,j*konst_80 ,null);
                    }
                } else {
                    if(info.getFeld(i+1,j+1) != null) {			//Felder mit gerader Anzahl
                        g.drawImage(info.getBild(info.getFeld(i+1,j+1).getFeldtyp()),i*konst_71,j*konst_80+konst_40,null);
                        if(info.getFeld(i+1,j+1).isStartFeld())
                            g.drawImage(info.getBild(Information.startFeld), i*konst_71,j*konst_80+konst_40 ,null);
                    }
		}
            }
        }
	Point p = info.getMausAufFeld();
	// The mouse field is 1-based, so p.x-1 has the same parity as the loop's i and the marker gets
	// the same offset as the tile beneath it.
	if((p.x-1) % 2 != 0) {                                  //Feld unter Maus markieren
            if (info.getFeld(p.x,p.y) != null)
                g.drawImage(info.getFeldmarkierung(), (p.x-1)*konst_71,(p.y-1)*konst_80,null);
	} else {
            if (info.getFeld(p.x,p.y) != null)
                g.drawImage(info.getFeldmarkierung(), (p.x-1)*konst_71,(p.y-1)*konst_80+konst_40,null);
	}
    }
}

/*
 * Reads a map from a gzip-packed text file into an Information object. unzippen unpacks the file
 * at pfad to the same path minus its last four characters. laden then reads that text through
 * DateiLeser and stores each token as a Feld via setFeld, and ungepackteLöschen removes the
 * unpacked copy, so both depend on unzippen having run first. The text holds one line per map
 * column, followed by an optional line of start-field coordinates.
 */
package my.caldazo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

/**
* KarteLaden.java
* 
* Liest aus der vorliegenden Textdatei mithilfe des DateiLeser-Objektes alle Felder aus
* und speichert diese in der Information als Feld-Objekte (enthält nähere Informationen)
*/
public class KarteLaden {
	
    private DateiLeser dateiLeser;
    private Information info;
    private GZIPInputStream in;
    private String pfad;
	
    public KarteLaden(String pfad, Information i)
    {
            //Übernimmt ein Informationsobjekt, in welches die Karte gespeichert werden soll
            info = i;
            this.pfad = pfad;
    }
	
    /*
     * Ließt aus der Datei, zeilenweise
     * Jede Zeile enthält 300 Felder
     * Java-Gewohnheit: String[Zeile][Spalte]
     * Personen-Gewohnheit: String[Spalte][Zeile]
     */
    public void laden()
    {		
            ArrayList<String> zeilen = new ArrayList<String>();

            // Drops the four-character packed suffix, so a pfad such as "karte.lal" is read as
            // "karte", the file unzippen wrote.
            dateiLeser = new DateiLeser(pfad.substring(0,pfad.length()-4));

            //Zeilen holen
            while (dateiLeser.nochMehrZeilen()) {
                    zeilen.add(dateiLeser.gibZeile());
            }		
            
            // A short file leaves the map as it is.
            if (zeilen.size()<Information.karte_höhe) {
                System.out.println(zeilen.size()+"statt "+Information.karte_höhe+" Zeilen.");
                dateiLeser.close();
                return;
            }
            
            /*Wir gehen das String Array durch*/
            int i=1;
            // Line k describes column x = k+1 (the counter i) and its token j the field at y =
            // j+1, the same order KarteSpeichern writes; only the first karte_höhe lines are taken
            // as map rows.
            for (int k=0;k<Information.karte_höhe;k++) {

                    // The space each saved token ends with leaves no empty last token, because
                    // split drops trailing empty strings.
                    String[] st = zeilen.get(k).split(" ");

                    for (int j=0;j<st.length;j++) {

                            //Einträge in weitere Teil-Tokens teilen
                            String[] st2 = st[j].split("/");

                            //Einträge verarbeiten
                            int FeldTyp = Integer.parseInt(st2[0]);
                            Feld current = new Feld(FeldTyp);

                            info.setFeld(i,j+1,current);
                            // setFeld keeps the old map's start mark; only the file's own start
                            // fields, read below, are marked.
                            current.setStartFeld(false);

                            if (current == null) {

                                    System.out.println("Karte laden Nullpointerexception bei Feld "+i+" "+j);
                                    continue;
                            }

                            // For a mountain, slot 1 is not read; slots 2 to 5 hold stone, coal,
                            // iron and gold and are passed to setBerg as gold, iron, coal, stone,
                            // so "400/0/30/10/20/5" gives Stein 30, Kohle 10, Eisen 20, Gold 5.
                            if (FeldTyp == Information.Berg) {

                                    int Stein = Integer.parseInt(st2[2]);
                                    int Kohle = Integer.parseInt(st2[3]);
                                    int Eisen = Integer.parseInt(st2[4]);
                                    int Gold = Integer.parseInt(st2[5]);		 

                                    current.setBerg(Gold,Eisen,Kohle,Stein);
                            }

                            // Meadow and forest tokens carry their fertility in slot 1; other
                            // types use only the type in slot 0.
                            if (FeldTyp == Information.Wald || FeldTyp == Information.Wiese) {

                                    int Fruchtbarkeit = Integer.parseInt(st2[1]);
                                    current.setFruchtbarkeit(Fruchtbarkeit);
                            }
                    }
                    i++; //RowCounter
            }

            //Auslesen der Koordinaten für Startfelder
            if(zeilen.size() > Information.karte_höhe)
            {
                // The line right after the map rows, e.g. "3/7,12/40,", marks fields (3,7) and
                // (12,40) as start fields, using the same 1-based coordinates as setFeld; split
                // drops the trailing empty entry.
                String startFelder = zeilen.get(Information.karte_höhe);
                String[] felder = startFelder.split(",");

                for(String currentFeld : felder)
                {
                    String[] coord = currentFeld.split("/");
                    Integer x = Integer.parseInt(coord[0]);
                    Integer y = Integer.parseInt(coord[1]);
                    info.getFeld(x,y).setStartFeld(true);
                }
            }

            dateiLeser.close();
    }
  
    public void unzippen() {
        
        String source = pfad;
        String destination = source.substring(0,source.length()-4);

        InputStream is = null;
        OutputStream os = null;

        try {
            is = new GZIPInputStream(new FileInputStream(source));
            os = new FileOutputStream(destination);

            // Copies in chunks of Information.size bytes until read returns -1; on an IOException
            // a message is printed and both streams are still closed in finally.
            byte[] buffer = new byte[Information.size];

            int length;

            while ((length = is.read(buffer)) != -1) 
                os.write(buffer, 0, length);
        }
        catch(IOException e) {
            
            System.err.println("Fehler: Kann nicht entpacken "+pfad);
        }
        finally {

            if (os != null) {

                try {
                    os.close();
                }
                catch(IOException e) {}
            }

            if (is != null) {

                try {
                    is.close();
                }
                catch(IOException e) {}
            }
        }
    }
    
    /**
     * Deletes only the unpacked text file named like in laden, leaving the packed file in place.
     */
    public void ungepackteLöschen() {
        
        File file = new File(pfad.substring(0, pfad.length()-4));
        if( file.exists() ) file.delete();
    }
}

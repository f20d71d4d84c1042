/*
 * Writes the map held by an Information object as text and then packs it with gzip. The
 * constructor opens the text file at pfad, speichern fills and closes it, zippen compresses it
 * into pfad plus ".lal", and ungepackteLöschen deletes the plain text, so the calls belong in that
 * order. Each line holds one map column of field descriptions, and a last line lists the start
 * fields; this is the layout KarteLaden reads back.
 */
package my.caldazo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPOutputStream;

/**
 * KarteSpeichern.java
 * 
 * Speichert die abgefragten Felder nach festgeleoter Reihenfolge
 * in einer Textdatei ab.
 */
public class KarteSpeichern {
	
    private BufferedWriter out;
    private FileWriter fr;
    private Information info;
    private String pfad;

    public KarteSpeichern(String pfad, Information info)
    {
        //Ein Informationsobjekt wird übergeben, welches die Karte enthält
        this.pfad = pfad;
        this.info = info;
        // Opening the FileWriter here creates or empties the file as soon as the object exists,
        // even before speichern is called.
        try {
                //Stream öffnen für die Datei
                fr = new FileWriter(pfad);
        } catch (IOException ex) {
                Logger.getLogger(KarteSpeichern.class.getName()).log(Level.SEVERE, null, ex);
        }
        out = new BufferedWriter(fr);
    }
	
    public void speichern()
    {

        ArrayList<String> KarteInString = new ArrayList<String>();
        StringBuilder startFelder = new StringBuilder();
        StringBuilder buffer;

        // Outer loop over x, inner loop over y: line i lists fields (i,1) to (i,karte_höhe), so a
        // 300 by 300 map gives 300 lines of 300 space-terminated tokens.
        for (int i=1;i<=Information.karte_breite;i++)
        {
            buffer = new StringBuilder();

            for (int j=1;j<=Information.karte_höhe;j++)
            {
                //Holt Informationen zum Feld
                buffer.append(info.getFeld(i,j).getFeldinfo());
                buffer.append(" ");
                
                //Startfeld-Koordinaten merken
                if(info.getFeld(i, j).isStartFeld())
                {
                    // Entries are collected as x/y followed by a comma, e.g. "3/7,12/40,".
                    startFelder.append(i);
                    startFelder.append("/");
                    startFelder.append(j);
                    startFelder.append(",");
                }
            }

            //Markiert das Ende der aktuellen Zeile
            buffer.append(System.getProperty("line.separator"));

            KarteInString.add(buffer.toString());
        }

        // The whole map is built in memory before anything is written; the start-field line gets
        // no line separator and is empty when no field is marked.
        try{

            for (String str : KarteInString) out.write(str);
            
            //Startfelder hinzufügen
            out.write(startFelder.toString());

            // Closing flushes the buffered text to disk, so zippen must run after this, and each
            // instance can save only once.
            out.close();
        }catch(IOException ex){
            Logger.getLogger(KarteSpeichern.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void zippen() {

        OutputStream os = null;
        InputStream is = null;

        try {

            // The ".lal" suffix is four characters long, which is what KarteLaden strips to get
            // the unpacked name back.
            os = new GZIPOutputStream(new FileOutputStream(pfad+".lal"));
            is = new FileInputStream(pfad);

            byte[] buffer = new byte[Information.sizeZeile];
            int length;

            while ((length = is.read(buffer)) != -1) {
                
                os.write(buffer,0,length); 
            }
        }
        catch(IOException e) {
            
            System.err.println("Fehler: Kann nicht packen "+pfad);
        }
        finally {

            if (is != null) {

                try {
                    is.close();
                }
                catch(IOException e) {}
            }

            if (os != null) {

                try {
                    os.close();
                }
                catch(IOException e) {}
            }
        }
    }

    public void ungepackteLöschen() {

        // Removes only the uncompressed text; the packed .lal file written by zippen stays.
        File file = new File(pfad);
        if( file.exists() ) file.delete();
    }
}

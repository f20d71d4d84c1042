package my.caldazo;

import java.awt.Image;
import java.awt.Point;
import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

/**
 * Information.java
 * 
 * Diese Klasse bietet Zugriff auf die zentrale Karte (die internen Datenstrukturen)
 * und speichert die verwendeten Grafiken.
 * Weiterhin verwaltet sie die Skalierungslogik.
 */
public class Information {
    /**
     * Created once when the class loads; getInstanz always returns this object, even though the
     * public constructor can build further ones.
     */
    private static Information instanz = new Information();
    
    /**
     * 300 x 4202 = 1260600. KarteLaden.unzippen uses it as the read buffer size, and
     * KarteSpeichern.zippen uses sizeZeile as its copy buffer size.
     */
    public static final int size = 1260600; //300x4202
    public static final int sizeZeile = 4202;
    
    public static final int AnzahlFelder = 5;
    
    //Feldtypen
    public static final int Wiese = 100;
    public static final int Wald = 200;
    public static final int Berg = 400;
    /**
     * getStats counts both water types as non-land. The constructor fills the whole map with this
     * type.
     */
    public static final int Wasser = 501; //Bordertile Wasser
    public static final int Kuestenwasser = 500;
    public static final int Zufallsfeld = 600;
    public static final int startFeld = 700;
    
    /**
     * undoAdd drops the oldest snapshot once more than this many are held.
     */
    private static final int max_undo = 10; //Größe des Speichers für die letzten modifizierten Karten
    
    public static final int karte_breite = 300; //In Feldern
    public static final int karte_höhe = 300;

    /**
     * setZoom clamps into this range. At exactly 100 the unscaled images are used.
     */
    public static final int min_zoom = 3; //Minimale Skalierung in %
    public static final int max_zoom = 100; //Maximale Skalierung in %
    
    public static final double Bildverschiebungsfaktor = 0.8; //Um in modernen Grafiken ist gerade und ungerade Zeilen zu erzeugen
            
    //Grafikstile
    private static final int retro = 1;     //Bild ab Berg über Standardkacheln
    private static final int modern = 2;    //verschiedene Bilder, Geometrieverzerrungen
    private static final int einfarbig = 3; //wie retro, aber ohne Unterscheidung der Fruchtbarkeit
    private static final int landWasser = 4; //wie einfarbig, nur Wasser wird berücksichtigt
    //-----
    
    public double brush ; //Parameter der Restsalierungsfunktion: 0 < brush < 1

    /**
     * Indexed from 0 as karte[x-1][y-1]. getFeld and setFeld take coordinates from 1.
     */
    private Feld[][] karte; //Hauptgitter
    private LinkedList<Feld[][]> save_karte;
    private int zoom;
    public int skalierungsfaktor ;
    public int aktivesFeld; //Feld, das bearbeitet wird

    //Verschiedene Grafiken; je nach Grafikstil
    private Image imgWiese;
    private Image imgWald;
    private Image imgBerg;
    private Image imgWasser;
    private Image imgKuestenwasser;
    private Image imgStartFeld;	
    
    //skalierte Grafiken
    private Image zoom_imgWiese;
    private Image zoom_imgWald;
    private Image zoom_imgBerg;
    private Image zoom_imgWasser;
    private Image zoom_imgKuestenwasser;
    private Image zoom_imgStartFeld;	
    
    private int basicImage_size; //Dimension für skalierte Grafiken

    private Image Feldhervorheben;
    private Image zoom_Feldhervorheben;
    
    /**
     * The painter reads this set to redraw only the listed cells. Coordinates are 1-based, and
     * neighbour entries are not bounds-checked on the row.
     */
    private HashSet<Point> zuletztModifizierteFelder; //Enthält die Koordinaten aller Felder, deren Grafik seit dem letzen Zeichendurchlaufs noch nicht angepasst wurden
    /**
     * Set by getZuletztModifizierteFelder. The clear happens lazily on the next add, so the set
     * handed out stays intact until then.
     */
    private boolean FelderlisteClearen = false; //Wenn true wird im nächsten Zeichendurchlauf zuletztModifizierteFelder geleert
    /**
     * While true, additions are ignored. Set by passing null to addZuletztModifizierteFelder,
     * reset by the getter.
     */
    private boolean listeGesperrt = false; 

    private Point MausAufFeld; //Koordinate des Mausfelds, wird für die hervorhebung des Feldes benötigt

    private int grafikstil; //enthält für das Programm wichtige Informationen über die zu verwendenden Grafiken

    private int radius;
    private boolean isCircle;
    
    private String sprache;
	
    public Information() {       
        karte = new Feld[karte_breite][karte_höhe];

        basicImage_size = 100;

        save_karte = new LinkedList<Feld[][]>();

        // Must be 100 before loadImagesModern runs, so zoomImages copies the originals instead of
        // scaling them.
        zoom = 100;

        skalierungsfaktor = 10;

        brush = 0.1;

        aktivesFeld = Wiese;

        // (-1,-1) stands for no field under the mouse. getFeld returns null for it.
        MausAufFeld = new Point(-1,-1);

        radius = 1;

        isCircle = true;

        //Sprache auselsen
        sprache = System.getProperty("user.language");

        //Besondere Grafiken für Feldermarkierungen laden
        zuletztModifizierteFelder = new HashSet<Point>();
        // Loaded before any style set, because zoomImages also scales this image and would fail on
        // null below 100%.
        try {
            Feldhervorheben = ImageIO.read(getClass().getClassLoader().getResource("resources/aktuellesFeld.gif"));
        } catch (IOException ex) {
            Logger.getLogger(Information.class.getName()).log(Level.SEVERE, null, ex);
        }

        //Standardgrafiken laden, neue Grafiksets hinzufügen
        loadImagesModern();

        //Karte mit einheitlichen Feldern Wasser füllen
        for (int i=0;i<karte_breite;i++) {
                for (int j=0;j<karte_höhe;j++) {
                    // setFeld reads the old field's type before replacing it, so every cell must
                    // hold a Feld from the start.
                    karte[i][j] = new Feld(Wasser); //TODO: Absichtlich Feld.Wasser
                }
        }
    }

    //Statische Instanz der Klasse zurückgeben
    public static Information getInstanz()
    {        
            return instanz;
    }

    /**
     * Returns the zoomed image of the current style. Any other type, Zufallsfeld included, yields
     * null.
     */
    public Image getBild(int Feldtyp)
    {
            Image g;

            switch (Feldtyp) {
                case Wiese: g = zoom_imgWiese;
                    break;
                case Berg: g = zoom_imgBerg;
                    break;
                case Wald: g = zoom_imgWald;
                    break;
                case Wasser: g = zoom_imgWasser;
                    break;
                case Kuestenwasser: g = zoom_imgKuestenwasser;
                    break;
                case startFeld: g = zoom_imgStartFeld;
                    break;
                default: g = null;
            }

            return g;
    }


    /**
     * The style is switched before loading. If a read fails, the error is only logged and images
     * read earlier in the set stay in place. All four loaders share the same start-field image.
     */
    public void loadImagesRetro()
    {
            this.grafikstil = retro;

            try {
                imgWiese = ImageIO.read(getClass().getClassLoader().getResource("resources/Wiese.retro.gif"));
                imgWald = ImageIO.read(getClass().getClassLoader().getResource("resources/Wald.retro.gif"));
                imgBerg = ImageIO.read(getClass().getClassLoader().getResource("resources/Berg.retro.gif"));
                imgWasser = ImageIO.read(getClass().getClassLoader().getResource("resources/Wasser.retro.gif"));
                imgKuestenwasser = ImageIO.read(getClass().getClassLoader().getResource("resources/Kuestenwasser.retro.gif"));
                imgStartFeld = ImageIO.read(getClass().getClassLoader().getResource("resources/startfeld.png"));
           
                zoomImages();
             } catch (IOException ex) {
                Logger.getLogger(Information.class.getName()).log(Level.SEVERE, null, ex);
            }	
    }

    public void loadImagesModern()
    {
            this.grafikstil = modern;

            try {
                imgWiese = ImageIO.read(getClass().getClassLoader().getResource("resources/Wiese.modern.png"));
                imgWald = ImageIO.read(getClass().getClassLoader().getResource("resources/Wald.modern.png"));
                imgBerg = ImageIO.read(getClass().getClassLoader().getResource("resources/Berg.modern.png"));
                imgWasser = ImageIO.read(getClass().getClassLoader().getResource("resources/Wasser.modern.png"));
                imgKuestenwasser = ImageIO.read(getClass().getClassLoader().getResource("resources/Kuestenwasser.modern.png"));
                imgStartFeld = ImageIO.read(getClass().getClassLoader().getResource("resources/startfeld.png"));

                zoomImages();
            } catch (IOException ex) {
               Logger.getLogger(Information.class.getName()).log(Level.SEVERE, null, ex);
            }	
    }

    public void loadImagesEinfarbig()
    {
            this.grafikstil = einfarbig;

            try {
                imgWiese = ImageIO.read(getClass().getClassLoader().getResource("resources/Wiese.einfarbig.gif"));
                imgWald = ImageIO.read(getClass().getClassLoader().getResource("resources/Wald.einfarbig.gif"));
                imgBerg = ImageIO.read(getClass().getClassLoader().getResource("resources/Berg.einfarbig.gif"));
                imgWasser = ImageIO.read(getClass().getClassLoader().getResource("resources/Wasser.einfarbig.gif"));
                imgKuestenwasser = ImageIO.read(getClass().getClassLoader().getResource("resources/Kuestenwasser.einfarbig.gif"));
                imgStartFeld = ImageIO.read(getClass().getClassLoader().getResource("resources/startfeld.png"));
                
                zoomImages();
            } catch (IOException ex) {
                Logger.getLogger(Information.class.getName()).log(Level.SEVERE, null, ex);
            }	
    }
	
    /**
     * All three land types share one image and both water types share another, so only land and
     * water differ on screen.
     */
    public void loadImagesLandWasser()
    {
            this.grafikstil = landWasser;

            try 
            {
                imgWiese = ImageIO.read(getClass().getClassLoader().getResource("resources/Wiese.einfarbig.gif"));
                imgWald = ImageIO.read(getClass().getClassLoader().getResource("resources/Wiese.einfarbig.gif"));
                imgBerg = ImageIO.read(getClass().getClassLoader().getResource("resources/Wiese.einfarbig.gif"));
                imgWasser = ImageIO.read(getClass().getClassLoader().getResource("resources/Wasser.einfarbig.gif"));
                imgKuestenwasser = ImageIO.read(getClass().getClassLoader().getResource("resources/Wasser.einfarbig.gif"));
                imgStartFeld = ImageIO.read(getClass().getClassLoader().getResource("resources/startfeld.png"));
            
                zoomImages();
            } catch (IOException ex) {
                    Logger.getLogger(Information.class.getName()).log(Level.SEVERE, null, ex);
            }	
    }

    /**
    * Liefert das Feld an einer bestimmten x-y-Koordinate (beginnend bei (1,1))
    * 
    * @param x und y: Koordinaten des Feldes, beginnend bei (1,1)
    */
    public Feld getFeld(int x, int y)
    {
            // Null whenever x or y lies outside 1..300.
            Feld current = null;

            if ((x-1>=0) && (x-1<karte_breite) && (y-1>=0) && (y-1<karte_höhe))
                    current = karte[x-1][y-1];

            return current;
    }


	/**
	* Setzt das Feld an einer bestimmten x-y-Koordinate
	* 
	* @param x und y: Koordinaten des Feldes, beginnend bei (1,1)
	* 
	*/
	public void setFeld(int x, int y, Feld f) 
	{               
            // Writes outside 1..300 are ignored. The old field's type is read below before the
            // assignment, because the old graphic decides which neighbours must be redrawn.
            if ((x-1>=0) && (x-1<karte_breite) && (y-1>=0) && (y-1<karte_höhe)) {

                if (grafikstil == modern) {

                    if ( karte[x-1][y-1].getFeldtyp() == Berg )
                    {			
                            // Adjacent-column neighbours come from rows y-1 and y when x is even,
                            // and from y and y+1 when x is odd. This matches the shifted layout of
                            // even and odd columns in this style.
                            if (x % 2==0) {

                                    if (x-1>=1) addZuletztModifizierteFelder(new Point(x-1,y-1));
                                    if (x+1<=karte_breite) addZuletztModifizierteFelder(new Point(x+1,y-1));
                            }
                            else {

                                    if (x-1>=1) addZuletztModifizierteFelder(new Point(x-1,y));
                                    if (x+1<=karte_breite) addZuletztModifizierteFelder(new Point(x+1,y));
                            }
                    }

                    // A forest graphic also reaches into the cell above, so that cell is marked as
                    // well.
                    if ( karte[x-1][y-1].getFeldtyp() == Wald )		
                    {		
                            addZuletztModifizierteFelder(new Point(x,y-1));

                            if (x % 2==0) {

                                    if (x-1>=1) {
                                            addZuletztModifizierteFelder(new Point(x-1,y-1));
                                            addZuletztModifizierteFelder(new Point(x-1,y));
                                    }
                                    if (x+1<=karte_breite) {
                                            addZuletztModifizierteFelder(new Point(x+1,y-1));
                                            addZuletztModifizierteFelder(new Point(x+1,y));
                                    }
                            }
                            else {

                                    if (x-1>=1) {
                                            addZuletztModifizierteFelder(new Point(x-1,y+1));
                                            addZuletztModifizierteFelder(new Point(x-1,y));
                                    }
                                    if (x+1<=karte_breite) {
                                            addZuletztModifizierteFelder(new Point(x+1,y+1));
                                            addZuletztModifizierteFelder(new Point(x+1,y));
                                    }
                            }
                    }
                }
            
                if ( grafikstil == retro || grafikstil == einfarbig) {

                    // In these styles a mountain is drawn over the cell above it, so removing one
                    // requires redrawing that cell.
                    if ( karte[x-1][y-1].getFeldtyp() == Berg )		
                    {	
                            if (y-1>=1) addZuletztModifizierteFelder(new Point(x,y-1));
                    }
                }

                if ( grafikstil == modern) {

                    if ( y<=karte_höhe && karte[x-1][y-1].getFeldtyp() == Wald) addZuletztModifizierteFelder(new Point(x,y+1));
                }

                //Startfeldstatus von altem Feld in das neue übernehmen
                Feld previous = karte[x-1][y-1];
                // Painting a new type keeps an existing start-field mark.
                if(previous != null)
                    f.setStartFeld(previous.isStartFeld());
                
                karte[x-1][y-1] = f;
                
                // The changed cell itself is always marked.
                addZuletztModifizierteFelder(new Point(x,y));

                if ( (grafikstil == retro || grafikstil == einfarbig ) && y+1<=karte_höhe ) {

                    // karte[x-1][y] is the cell (x, y+1). A mountain there overlaps this cell, so
                    // it must be drawn again on top.
                    if ( karte[x-1][y].getFeldtyp() == Berg) addZuletztModifizierteFelder(new Point(x,y+1));
                }

                if (grafikstil == modern) {

                    // Same as above for a forest below in the modern style.
                    if ( y+1<=karte_höhe && karte[x-1][y].getFeldtyp() == Wald) addZuletztModifizierteFelder(new Point(x,y+1));
                }
            }		
    }

    /**
     * Fügt Feldkoordinatenwert p zur Liste der zuletzt modifizierten Felder hinzu.
     * Wenn null übergeben wird, wird die Liste geleert und gesperrt, so dass
     * keine neuen Punkte hinzugefügt werden, bis sie wieder abgefragt wird. (Dient dem Reset der Liste)
     * 
     * @param p bei null: Liste leeren und sperren
     */
    public void addZuletztModifizierteFelder(Point p) {

        // Null clears and locks the set. Execution then falls through, and the lock makes the
        // method return before adding.
        if (p==null) {

           listeGesperrt = true;
           zuletztModifizierteFelder.clear();

        }
        
        // The set returned by the getter is this same object. It is emptied here on the first add
        // after that call, so callers must finish iterating before marking more cells.
        if (FelderlisteClearen) {

            zuletztModifizierteFelder.clear();
            FelderlisteClearen = false;
        }

        if (listeGesperrt) return;
        
        zuletztModifizierteFelder.add(p);
    }

    /**
     * Liefert eine Liste aller Felder, deren sich Grafik bis zum nächsten Zeichendurchlauf
     * verändert isnt
     */
     public HashSet<Point> getZuletztModifizierteFelder() {

        // Unlocks the set and schedules the clear for the next add.
        FelderlisteClearen = true;
        listeGesperrt = false;

        return zuletztModifizierteFelder;
    }

    /**
     * Liefert das besondere Bild, dass das Feld markieren soll
     */
    public Image getFeldmarkierung() {
        
        return zoom_Feldhervorheben;
    }


    /**
     * Speichert die Koordinate am Bildpunkt punkt als markiertes Feld
     * 
     * @param feldKoord Koordinate des Feldes, bei dem etwas passiert ist
     */
    public void setMausAufFeld(Point feldKoord) {

        MausAufFeld = feldKoord;
    }

    /**
     * Liefert die Koordinate des Feldes, auf dem sich die Maus befindet
     * 
     * @return maus auf feld
     */
    public Point getMausAufFeld() {

        return MausAufFeld;
    }

    /**
     * Resalierungsfunktion
     * @param d im Prozent
     */
    public void setZoom(int d) {

        // Example: setZoom(150) gives 100 and setZoom(0) gives 3. Images are rescaled each time.
        if(d<=min_zoom) this.zoom = min_zoom;
        else if (d>=max_zoom) this.zoom = max_zoom;
        else this.zoom = d;

        zoomImages();
    }

    public int getZoom() {
        return this.zoom;
    }


    /**
     * Speichert zur Rückrufmöglichkeit die aktuelle Karte im helpKarten-Speicher
     *
     */
    public void undoAdd() {

        // The snapshot copies references only. Cells replaced through setFeld leave it intact, but
        // changes made to a Feld object in place, such as setStartFeld, show up in the snapshots
        // too.
        save_karte.add(kloneKarte(karte));
        
        if (save_karte.size()>max_undo) save_karte.removeFirst();
    }

    public void undo() {

        // Does nothing when no snapshot is held. Otherwise it restores the newest snapshot and
        // discards it.
        if (save_karte.size() > 0) {

            karte = save_karte.getLast();
            save_karte.removeLast();
        }
    }

    /**
    * Kopiert Inhalt von einer Karte in eine neue Karte
    * und gibt die neue Karte zurück
    */
    private Feld[][] kloneKarte(Feld[][] quelle) {

        // quelle must be at least 300 x 300. The Feld objects are shared, not copied.
        Feld[][] buffer = new Feld[Information.karte_breite][Information.karte_höhe];


        for (int i=0;i<Information.karte_breite;i++) {

            for (int j=0;j<Information.karte_höhe;j++) {


                 buffer[i][j] = quelle[i][j];
            }
        }

        return buffer;
    }

    /**
     * Liefert die aktuelle Spracheinstellung des Nutzers zurück
     */
    public String getAktuelleSprache() {

        return sprache;
    }

    /**
     * Setzt die neue Spracheinstellung
     */
    public void setAktuelleSprache(String neueSprache) {

        sprache = neueSprache;
    }

    
    /** Lade neue Gafiken mit der neuen Skalierung */
    private void zoomImages(){
        
        // At 100% the originals are shared, with no scaled copies.
        if(zoom==100){
            
            zoom_imgWiese = imgWiese;
            zoom_imgWald = imgWald;
            zoom_imgBerg = imgBerg;
            zoom_imgWasser = imgWasser;
            zoom_imgKuestenwasser = imgKuestenwasser;
            zoom_imgStartFeld = imgStartFeld;	
            zoom_Feldhervorheben = Feldhervorheben;
        }
        else{
            
            // Integer arithmetic: zoom 50 gives 100*50/100 = 50 px, and zoom 3 gives 3 px.
            int zoomSize = basicImage_size * zoom / 100;
            zoom_imgBerg = imgBerg.getScaledInstance(zoomSize, zoomSize, Image.SCALE_DEFAULT);
            zoom_imgWald = imgWald.getScaledInstance(zoomSize, zoomSize, Image.SCALE_DEFAULT);
            zoom_imgWiese = imgWiese.getScaledInstance(zoomSize, zoomSize, Image.SCALE_DEFAULT);
            zoom_imgWasser = imgWasser.getScaledInstance(zoomSize, zoomSize, Image.SCALE_DEFAULT);
            zoom_imgKuestenwasser = imgKuestenwasser.getScaledInstance(zoomSize, zoomSize, Image.SCALE_DEFAULT);
            zoom_imgStartFeld = imgStartFeld.getScaledInstance(zoomSize, zoomSize, Image.SCALE_DEFAULT);
            zoom_Feldhervorheben = Feldhervorheben.getScaledInstance(zoomSize, zoomSize, Image.SCALE_DEFAULT);
        }
    }

    /**
     * Setzt einen neuen Pinsel, mit dem beim Zeichnen ein bestimmtes Flächeninnere eingefärbt wird.
     * 
     * @param radius Radius des Pinsels, gibt die Anzahl der Kacheln vom Mittelpunkt aus an.
     * @param isCircle gibt, ob der Pinsel rund oder quadratisch ist (nur für modernes Grafiksets sinnvoll) 
     */
    public void setPinsel(int radius, boolean isCircle) {

        this.radius = radius;
        this.isCircle = isCircle;

        int zoomSize = basicImage_size * zoom / 100;
        
        //TODO: Counter und Sprungvektoren
        if (radius > 1 &&  isCircle) {

            int konst_40 = (int)(40.0 * getZoom() / 100.0);
            int konst_71 = (int)(71.0 * getZoom() / 100.0);
            int konst_80 = (int)(80.0 * getZoom() / 100.0);

            int diameter = (2 * radius + 2)*konst_80;

            int StartX = radius+1;
            int StartY = radius+1;

            for (int u=StartX-radius;u<=StartX+radius;u++) {

                int d = 2*radius - Math.abs(u - StartX);
                int e = (StartX % 2) - (u % 2); //int e = -1,0,1 je nachdem ob Spalte gerade ungerade oder ebenso ist wie die mittlere

                for (int v=StartY-d/2+(e-1)/2;v<=StartY+d/2+(e+1)/2;v++) {

                    int x;
                    int y;

                   if ((u-1) % 2 != 0)
                   {
                         x = (u - 1) * (konst_71);
                         y = (v - 1) * (konst_80);
                   }
                   else
                   {
                         x = (u - 1) * (konst_71);
                         int i = (v- 1) * (konst_80) + konst_40;
                   }
                }
            }
        }
    }

    /** Radius des Pinsels, 1 ist das Feld allein */
    public int getRadius() {
        return radius;
    }

    /** Ist der Pinsel rund (sonst quadratisch)? */
    public boolean isCircle() {
        return isCircle;
    }
    
    /** Berechnet alle Statisiken zur Karte im Edit Modus
    * @return Folgende Informationen im int-Array:
    * 0. Landanteil, Wiesenanteil, Waldanteil, Bergeanteil
    * 1. Fruchtbarkeit von 0-9: Wiese
    * 2. Fruchtbarkeit von 0-9: Wald
    * 3. Stein von 0-9: Berg
    * 4. Eisen von 0-9: Berg
    * 5. Kohle von 0-9: Berg
    * 6. Gold von 0-9: Berg
    */
    public int[][] getStats() {
        
        int[][] results;
        int landmass = 0,plains = 0,forrest = 0,mountains = 0;

        int[] fert_plains = new int[10],fert_woods = new int[10];

        int[] res_stone = new int[10], res_ore = new int[10], res_coal = new int[10], res_gold = new int[10];

        int currentInfo;

        Feld current;

        // Every cell must be non-null. Any land type other than Wiese or Wald, start and random
        // fields included, is counted under mountains.
        for (int x=1;x<=Information.karte_breite;x++) {

            for (int y=1;y<=Information.karte_höhe;y++) {

                current = getFeld(x, y);

                currentInfo = current.getFeldtyp();

                if (currentInfo != Kuestenwasser && currentInfo != Wasser) {

                    landmass++;

                    switch(currentInfo) {

                        case Wiese : plains++;
                                                    // Value divided by 10 and capped at 9. For example,
                                                    // 57 goes to bucket 5 and 100 goes to bucket 9.
                                                    int bucket = current.getFruchtbarkeit()/10;

                                                    if (bucket > 9) bucket = 9;

                                                    fert_plains[bucket]++;
                                                    break;

                        case Wald :  forrest++;
                                                    bucket = current.getFruchtbarkeit()/10;

                                                    if (bucket > 9) bucket = 9;

                                                    fert_woods[bucket]++;
                                                    break;

                        default :   mountains++;

                                         bucket = current.getStein()/10;

                                         if (bucket > 9) bucket = 9;
                                         res_stone[bucket]++;

                                         bucket = current.getEisen()/10;

                                         if (bucket > 9) bucket = 9;
                                         res_ore[bucket]++;

                                         bucket = current.getKohle()/10;

                                         if (bucket > 9) bucket = 9;
                                         res_coal[bucket]++;

                                         bucket = current.getGold()/10;

                                         if (bucket > 9) bucket = 9;
                                         res_gold[bucket]++;
                                         break;
                    }
                }
            }
        }

        //Normalisieren
        for (int i=0;i<10;i++) {

            // Bucket counts as percent of their category. 30 of 120 meadows give 25. With an empty
            // category the float 0/0 is NaN, which Math.round turns into 0.
            fert_plains[i] = Math.round((1.f)*(fert_plains[i]*100)/plains);
            fert_woods[i] = Math.round((1.f)*(fert_woods[i]*100)/forrest);

            res_stone[i] = Math.round((1.f)*(res_stone[i]*100)/mountains);
            res_ore[i] = Math.round((1.f)*(res_ore[i]*100)/mountains);
            res_coal[i] = Math.round((1.f)*(res_coal[i]*100)/mountains);
            res_gold[i] = Math.round((1.f)*(res_gold[i]*100)/mountains);
        }

        plains = Math.round((1.f)*(plains*100)/landmass);
        forrest = Math.round((1.f)*(forrest*100)/landmass);
        // Shares in percent of land. After this, landmass is divided by 900 and rounded, so 9000
        // land cells give 10.
        mountains = Math.round((1.f)*(mountains*100)/landmass);

        //Landmass ist nun die Anzahl der Ziellandfelder
        landmass = Math.round(landmass/900.f);

        results = new int[7][];

        // Row 0 has four entries. Rows 1 to 6 each have ten buckets.
        results[0] = new int[] {landmass,plains,forrest,mountains};
        results[1] = fert_plains;
        results[2] = fert_woods;

        results[3] = res_stone;
        results[4] = res_ore;
        results[5] = res_coal;
        results[6] = res_gold;

        return results;
    }
}

package my.caldazo;

/**
 * Klasse für ein einzelnes Kartenfeld im CaldaZo, beinhaltet die
 * gesamten Informationen über dieses Feld.
 */
public class Feld {
    private boolean istStartFeld;
    private int Feldtyp;
    private int Fruchtbarkeit;
    private int Gold, Eisen, Kohle, Stein;
    
    /**
     * Legt ein neues Feld an, das zunächst weder Bodenschätze
     * noch Vegetation besitzt.
     * @param typ der Feldtyp 
     */
    public Feld(int typ) {
	istStartFeld = false;
	Fruchtbarkeit=0;    
	Gold=0;
    	Eisen=0;
    	Kohle=0;
    	Stein=0;
    	// Any type other than the five known ones falls back to Wasser, so a new Feld never holds
    	// an unknown type. setFeldtyp below stores its value without this check.
    	if(typ != Information.Wiese && typ != Information.Wald && typ != Information.Berg && typ != Information.Kuestenwasser && typ != Information.Wasser) Feldtyp=Information.Wasser; else Feldtyp=typ;
    }
    
    /**
     * Setzt die Fruchtbarkeit des Feldes.
     * @param f die Fruchtbarkeit von 0 bis 100.
     */
    public void setFruchtbarkeit(int f) {
        // Clamps to 0..100, for example -5 becomes 0 and 130 becomes 100.
        if (f<0) f=0;
        if (f>100) f=100;
        Fruchtbarkeit=f;
    }
    
    /**
     * Füllt die Bodenschätze des Feldes auf.
     * @param g Menge des Goldes
     * @param e Menge des Eisens
     * @param k Menge der Kohle
     * @param s Menge des Steines
     */
    public void setBerg(int g, int e, int k, int s) {
    	// Each amount is clamped on its own to 0..100. The enhanced export adds 150, and this
    	// keeps the sum between 150 and 250, inside a colour channel's 0..255.
    	if (g<0) {
            g=0;
        } else if(g>100) {
            g=100;
        }
        if (e<0) {
            e=0;
        } else if (e>100) {
            e=100;
       }
        if (k<0) {
            k=0;
        } else if (k>100) {
            k=100;
        }
        if (s<0) {
            s=0;
        } else if (s>100) {
            s=100;
        }
        Gold=g;
        Eisen=e;
        Kohle=k;
        Stein=s;
    }
    
    /**
     * Setzt das Feld zum Startfeld einer Ressource
     * @param isStartFeld ist dieses Feld ein Startfeld einer Ressource
     */
    public void setStartFeld(boolean isStartFeld){
	istStartFeld = isStartFeld;
    }
    
    /**
     * Ist dieses Feld ein Startfeld einer Ressource?
     * @return Ist dieses Feld ein Startfeld einer Ressource?
     */
    public boolean isStartFeld(){
	return istStartFeld;
    }
    
    /**
     * Speichert alle Daten des Feldes in einem String
     * @return die Informationen des Feldes
     */
    public String getFeldinfo() {
        // The order is Feldtyp/Fruchtbarkeit/Stein/Kohle/Eisen/Gold, unlike the gold, eisen,
        // kohle, stein order of setBerg. For example Wiese (100) with fertility 40 gives
        // "100/40/0/0/0/0".
        return Feldtyp+"/"+Fruchtbarkeit+"/"+Stein+"/"+Kohle+"/"+Eisen+"/"+Gold;
    }
    
    
    public int getFeldtyp() {
        return Feldtyp;
    }

    public void setFeldtyp(int i) {
        Feldtyp = i;
    }
    
    public int getFruchtbarkeit() {
        return Fruchtbarkeit;
    }
    
    public int getKohle() {
        return Kohle;
    }
    
    public int getEisen() {
        return Eisen;
    }
    
    public int getStein() {
        return Stein;
    }
    
    public int getGold() {
        return Gold;
    }
}

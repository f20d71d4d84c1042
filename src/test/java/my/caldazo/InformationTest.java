/*
 * Unit tests for the shared Information and for HexMap. They cover placing fields and undo,
 * out-of-range writes, the statistics table, zoom clamping, image loading for each graphic style,
 * and where HexMap draws a field and its start marker.
 */
package my.caldazo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class InformationTest {

    private Information info = new Information();

    @Test
    public void setFeldUndoAddUndo() {
        Feld wiese = new Feld(Information.Wiese);
        info.setFeld(3, 4, wiese);
        wiese.setStartFeld(true);
        info.undoAdd();
        info.setFeld(3, 4, new Feld(Information.Berg));
        assertEquals(Information.Berg, info.getFeld(3, 4).getFeldtyp());
        // setFeld carries an existing start flag over to the new field.
        assertTrue("das Startfeld bleibt beim Übermalen", info.getFeld(3, 4).isStartFeld());

        info.undo();
        assertEquals(Information.Wiese, info.getFeld(3, 4).getFeldtyp());
        info.undo();
        // A second undo with no snapshot left changes nothing.
        assertEquals("ohne Speicher nichts rückgängig", Information.Wiese, info.getFeld(3, 4).getFeldtyp());

        info.setFeld(0, 4, new Feld(Information.Berg));
        info.setFeld(301, 4, new Feld(Information.Berg));
        // Writes outside the map are ignored, and reads there return null.
        assertNull(info.getFeld(0, 4));
        assertEquals(0, info.getStats()[0][3]);
    }

    @Test
    public void statistikEinerKleinenKarte() {
        Feld wiese = new Feld(Information.Wiese);
        wiese.setFruchtbarkeit(57);
        info.setFeld(1, 1, wiese);
        Feld wald = new Feld(Information.Wald);
        wald.setFruchtbarkeit(100);
        info.setFeld(1, 2, wald);
        Feld berg = new Feld(Information.Berg);
        berg.setBerg(5, 15, 25, 35);
        info.setFeld(1, 3, berg);
        info.setFeld(1, 4, new Feld(Information.Kuestenwasser));

        int[][] stats = info.getStats();
        // Each of the four set fields is counted in exactly one slot of each row below.
        assertArrayEquals(new int[] {0, 33, 33, 33}, stats[0]);
        assertEquals(100, stats[1][5]);
        assertEquals(100, stats[2][9]);
        assertEquals(100, stats[3][3]);
        assertEquals(100, stats[4][1]);
        assertEquals(100, stats[5][2]);
        assertEquals(100, stats[6][0]);
    }

    @Test
    public void zoomWirdBegrenzt() {
        info.setZoom(150);
        assertEquals(100, info.getZoom());
        // Zoom is clamped to 3..100.
        info.setZoom(0);
        assertEquals(3, info.getZoom());
        info.setZoom(50);
        assertEquals(50, info.getZoom());
        // Images are rescaled to the zoom: 50 % gives a 50-pixel-wide image.
        assertEquals(50, info.getBild(Information.Wiese).getWidth(null));
    }

    @Test
    public void jederGrafikstilLaedtSeineBilder() {
        Runnable[] stile = {info::loadImagesRetro, info::loadImagesModern, info::loadImagesEinfarbig, info::loadImagesLandWasser};
        int[] typen = {Information.Wiese, Information.Wald, Information.Berg, Information.Wasser, Information.Kuestenwasser, Information.startFeld};
        for (Runnable stil : stile) {
            stil.run();
            for (int typ : typen) assertNotNull(info.getBild(typ));
        }
        // These two checks apply only to the last style run, the land-and-water style, where
        // meadow and mountain share one colour and both waters share another.
        assertEquals(farbe(Information.Wiese), farbe(Information.Berg));
        assertEquals(farbe(Information.Wasser), farbe(Information.Kuestenwasser));
        assertNotNull(info.getFeldmarkierung());
    }

    private int farbe(int typ) {
        return ((BufferedImage) info.getBild(typ)).getRGB(50, 50);
    }

    @Test
    public void hexMapMaltFeldUndStartmarkeVersetzt() {
        info.setFeld(1, 1, new Feld(Information.Wiese));
        info.setFeld(2, 1, new Feld(Information.Berg));
        info.getFeld(2, 1).setStartFeld(true);
        // A hover field outside the map keeps the hover mark out of the picture.
        info.setMausAufFeld(new Point(-1, -1));
        BufferedImage bild = new BufferedImage(300, 300, BufferedImage.TYPE_INT_ARGB);

        new HexMap(info).paintMap(bild.getGraphics(), new Rectangle(0, 0, 300, 300));

        // Field (1,1) starts at y = 40, so a pixel above that stays fully transparent.
        assertEquals("ungerade Spalte x=1 eine halbe Zeile tiefer", 0, bild.getRGB(10, 30));
        assertEquals(farbe(Information.Wiese), bild.getRGB(10, 45));
        assertEquals(farbe(Information.Berg), bild.getRGB(71 + 10, 5));
        BufferedImage marke = (BufferedImage) info.getBild(Information.startFeld);
        // The check uses a pixel that is opaque in the marker image, so the map pixel must equal
        // the marker drawn on top of the mountain at the same offset.
        assertEquals(0xff, marke.getRGB(35, 40) >>> 24);
        assertEquals(marke.getRGB(35, 40), bild.getRGB(71 + 35, 40));
        // The same offset on the meadow, which has no start flag, shows plain meadow.
        assertEquals(farbe(Information.Wiese), bild.getRGB(35, 40 + 40));
    }
}

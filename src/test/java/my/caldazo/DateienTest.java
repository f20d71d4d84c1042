/*
 * Tests the file paths of the editor on a one-row sample map. Covered are the save-and-load round
 * trip, the pixel colours of the three PNG exports, enhanced import as the inverse of enhanced
 * export, simple import drawing values from the property ranges, and bad images that leave the map
 * untouched. The tests run without a display, so each error dialog shows up as a
 * HeadlessException.
 */
package my.caldazo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.HeadlessException;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DateienTest {

    @Rule
    public TemporaryFolder ordner = new TemporaryFolder();

    private Information info;

    /** Eine Zeile: Wiese (40), Wald (60), Berg (Gold 20, Eisen 30, Kohle 40, Stein 50, Startfeld), Küstenwasser, Wasser */
    @Before
    public void karte() {
        info = new Information();
        Feld wiese = new Feld(Information.Wiese);
        wiese.setFruchtbarkeit(40);
        info.setFeld(1, 1, wiese);
        Feld wald = new Feld(Information.Wald);
        wald.setFruchtbarkeit(60);
        info.setFeld(2, 1, wald);
        Feld berg = new Feld(Information.Berg);
        berg.setBerg(20, 30, 40, 50);
        info.setFeld(3, 1, berg);
        // The start flag is set after setFeld, which only reaches the stored field because
        // Information keeps this very object.
        berg.setStartFeld(true);
        info.setFeld(4, 1, new Feld(Information.Kuestenwasser));
    }

    @Test
    public void gespeicherteKarteWirdGleichGeladen() {
        String pfad = new File(ordner.getRoot(), "karte").getPath();
        KarteSpeichern speichern = new KarteSpeichern(pfad, info);
        speichern.speichern();
        speichern.zippen();
        speichern.ungepackteLöschen();
        // After zipping, only the .lal file may remain; the unpacked file at the bare path must be
        // gone.
        assertFalse(new File(pfad).exists());

        Information geladen = new Information();
        // A start flag set in advance checks that loading replaces start flags and does not just
        // add to them; the loop below expects (7,7) to be false.
        geladen.getFeld(7, 7).setStartFeld(true);
        KarteLaden laden = new KarteLaden(pfad + ".lal", geladen);
        laden.unzippen();
        laden.laden();
        laden.ungepackteLöschen();
        assertFalse(new File(pfad).exists());

        for (int x = 1; x <= Information.karte_breite; x++) {
            for (int y = 1; y <= Information.karte_höhe; y++) {
                assertEquals(x + "/" + y, info.getFeld(x, y).getFeldinfo(), geladen.getFeld(x, y).getFeldinfo());
                assertEquals(x + "/" + y, info.getFeld(x, y).isStartFeld(), geladen.getFeld(x, y).isStartFeld());
            }
        }
        // Pins the exact field-info text of the mountain, so a change in that format fails here.
        assertEquals("400/0/50/40/30/20", geladen.getFeld(3, 1).getFeldinfo());
    }

    private String export(int art) {
        String pfad = new File(ordner.getRoot(), "bild" + art).getPath();
        new ImageExportieren(pfad, info, art, "Fehler", "Fehler_Exportieren").export();
        // ImageExportieren appends ".png" itself.
        return pfad + ".png";
    }

    private int[] ersteZeile(int art) throws Exception {
        BufferedImage bild = ImageIO.read(new File(export(art)));
        int[] farben = new int[5];
        // Each export writes one pixel per field, so x = 0..4 of row 0 are fields (1,1) to (5,1);
        // the fifth field was never set and keeps the default water.
        for (int x = 0; x < 5; x++) farben[x] = bild.getRGB(x, 0);
        return farben;
    }

    private static int farbe(int r, int g, int b, int a) {
        return new Color(r, g, b, a).getRGB();
    }

    @Test
    public void dieDreiExporteFaerbenDieFelder() throws Exception {
        assertArrayEquals(new int[] {farbe(0, 137, 52, 255), farbe(187, 124, 32, 255), farbe(166, 162, 145, 255), farbe(53, 137, 210, 255), farbe(18, 71, 137, 255)},
                ersteZeile(ImageExportieren.EXPORT_FOR_LAL));
        // In the edit export, water and coastal water share one colour.
        assertArrayEquals(new int[] {Color.GREEN.getRGB(), Color.RED.getRGB(), Color.BLACK.getRGB(), Color.BLUE.getRGB(), Color.BLUE.getRGB()},
                ersteZeile(ImageExportieren.EXPORT_FOR_EDIT));
        assertArrayEquals(new int[] {farbe(0, 190, 0, 255), farbe(210, 0, 0, 255), farbe(190, 180, 200, 170), Color.BLUE.getRGB(), Color.BLUE.getRGB()},
                ersteZeile(ImageExportieren.EXPORT_FOR_ENHANCED_EDIT));
    }

    /**
     * The missing folder makes the export fail; its error dialog cannot open without a display and
     * throws instead.
     */
    @Test(expected = HeadlessException.class)
    public void exportInFehlendenOrdnerZeigtDieFehlermeldung() {
        // ohne Bildschirm statt des Dialogs
        new ImageExportieren(new File(ordner.getRoot(), "fehlt/bild").getPath(), info, ImageExportieren.EXPORT_FOR_EDIT, "Fehler", "Fehler_Exportieren").export();
    }

    private Information importieren(String pfad, boolean erweitert) {
        Information ziel = new Information();
        new ImageImportieren(pfad, ziel, "Fruchtbarkeit", "Gold", "Eisen", "Kohle", "Stein", erweitert, "Fehler", "Fehler_Importieren", "Fehler_Pixel").laden();
        return ziel;
    }

    @Test
    public void erweiterterExportUndImportGebenDieWerteZurueck() {
        Information ziel = importieren(export(ImageExportieren.EXPORT_FOR_ENHANCED_EDIT), true);
        for (int x = 1; x <= 3; x++) assertEquals(info.getFeld(x, 1).getFeldinfo(), ziel.getFeld(x, 1).getFeldinfo());
        // Coastal water comes back as plain water because the export gave both the same colour;
        // (300,300) checks the far corner is filled too.
        assertEquals(Information.Wasser, ziel.getFeld(4, 1).getFeldtyp());
        assertEquals(Information.Wasser, ziel.getFeld(300, 300).getFeldtyp());
    }

    @Test
    public void einfacherImportGibtTypenUndWerteAusDenEigenschaften() {
        Information ziel = importieren(export(ImageExportieren.EXPORT_FOR_EDIT), false);
        // Locale.ROOT reads the base properties, the same ranges the simple import drew from;
        // imBereich checks that both bounds are included.
        ResourceBundle eigenschaften = ResourceBundle.getBundle("resources.Eigenschaften", Locale.ROOT);
        Feld wiese = ziel.getFeld(1, 1), wald = ziel.getFeld(2, 1), berg = ziel.getFeld(3, 1);
        assertEquals(Information.Wiese, wiese.getFeldtyp());
        assertEquals(Information.Wald, wald.getFeldtyp());
        assertEquals(Information.Berg, berg.getFeldtyp());
        assertEquals(Information.Wasser, ziel.getFeld(4, 1).getFeldtyp());
        imBereich(eigenschaften, "Fruchtbarkeit", wiese.getFruchtbarkeit());
        imBereich(eigenschaften, "Fruchtbarkeit", wald.getFruchtbarkeit());
        imBereich(eigenschaften, "Gold", berg.getGold());
        imBereich(eigenschaften, "Eisen", berg.getEisen());
        imBereich(eigenschaften, "Kohle", berg.getKohle());
        imBereich(eigenschaften, "Stein", berg.getStein());
    }

    private static void imBereich(ResourceBundle eigenschaften, String name, int wert) {
        String[] grenzen = eigenschaften.getString(name).split("-");
        assertTrue(name + " " + wert, wert >= Integer.parseInt(grenzen[0]) && wert <= Integer.parseInt(grenzen[1]));
    }

    @Test
    public void falschesBildLaesstDieKarteStehen() throws Exception {
        File klein = ordner.newFile("klein.png");
        ImageIO.write(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB), "png", klein);
        File keinBild = ordner.newFile("kein.png");
        Files.writeString(keinBild.toPath(), "kein Bild");

        // One file has wrong dimensions and one is not an image; each must raise the error dialog,
        // and reaching fail means it did not.
        for (File datei : new File[] {klein, keinBild}) {
            try {
                new ImageImportieren(datei.getPath(), info, "Fruchtbarkeit", "Gold", "Eisen", "Kohle", "Stein", false, "Fehler", "Fehler_Importieren", "Fehler_Pixel").laden();
                fail("keine Fehlermeldung für " + datei);
            } catch (HeadlessException meldung) {
                // ohne Bildschirm statt des Dialogs
            }
            // The fixture's meadow and the default water must survive each failed import.
            assertEquals("100/40/0/0/0/0", info.getFeld(1, 1).getFeldinfo());
            assertEquals(Information.Wasser, info.getFeld(300, 300).getFeldtyp());
        }
    }
}

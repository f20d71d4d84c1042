/*
 * Builds the editor's whole window content: a scrollable map panel plus a menu bar that reaches
 * every task. Painting the map is handed to HexMap. Mouse events are turned into field coordinates
 * and either paint with the brush or toggle a field's start flag. The active field type, zoom,
 * brush, style, language and hovered field all live in the shared Information, which the menu
 * actions change and the painting reads. Every labelled button records its text key, so a language
 * switch can relabel them all at once.
 */
package my.caldazo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Hauptfenster.java
 * 
 * Das Programmfenster des Editors: die Karte in einer Bildlaufleiste und die Menüs,
 * über die alle Aufgaben erreicht werden. Der JFrame entsteht nur in main, so dass
 * sich der Inhalt auch ohne Bildschirm bauen lässt.
 */
public class Hauptfenster extends JPanel {

    private Information info;
    private JPanel karte;
    private JMenuBar menueleiste;
    private StringLeser texte;
    /**
     * Only buttons passed through beschriften land here; the radius and zoom items keep their
     * fixed numeric labels and are never relabelled.
     */
    private ArrayList<AbstractButton> beschriftungen = new ArrayList<AbstractButton>(); //Name = Schlüssel des Textes

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            JFrame rahmen = new JFrame();
            Hauptfenster fenster = new Hauptfenster(Information.getInstanz());
            rahmen.setJMenuBar(fenster.getMenueleiste());
            rahmen.setContentPane(fenster);
            // The title is set here because texteSetzen ran during construction, when the panel
            // had no window yet, so its title branch did nothing.
            rahmen.setTitle(fenster.texte.getString("Titel"));
            rahmen.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            rahmen.setSize(1000, 750);
            rahmen.setLocationByPlatform(true);
            rahmen.setVisible(true);
        });
    }

    /**
     * Order matters: menueleiste must exist before the first menue call, and texteSetzen comes
     * last so that every labelled button is registered by then; texte stays null until that call,
     * so no menu action can use it earlier.
     */
    public Hauptfenster(Information i) {
        super(new BorderLayout());
        info = i;

        karte = new JPanel() {
            @Override
            public Dimension getPreferredSize() {
                // Columns sit konst(71) apart, but the last one still needs a full konst(100)
                // image, and the extra konst(40) leaves room for the half-row shift; at 50 %
                // konst(71) is 35 (35.5 truncated) and konst(100) is 50.
                return new Dimension((Information.karte_breite - 1) * konst(71) + konst(100),
                        (Information.karte_höhe - 1) * konst(80) + konst(40) + konst(100));
            }

            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                // The clip bounds are the areas asked for through repaint(Rectangle) in mausSetzen
                // and malen, or the whole visible area after neuZeichnen.
                new HexMap(info).paintMap(g, g.getClipBounds());
            }
        };
        MouseAdapter maus = new MouseAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                mausSetzen(feldBei(e.getPoint()));
            }

            @Override
            public void mousePressed(MouseEvent e) {
                Point feld = feldBei(e.getPoint());
                mausSetzen(feld);
                // In start-field mode a press only flips the flag and records no undo step;
                // getFeld can return null for a point outside the map, hence the check.
                if (info.aktivesFeld == Information.startFeld) {
                    Feld f = info.getFeld(feld.x, feld.y);
                    if (f != null) f.setStartFeld(!f.isStartFeld());
                } else {
                    // The snapshot is taken only on press, not on drag, so a whole press-and-drag
                    // stroke is undone in one step.
                    info.undoAdd();
                    malen(feld);
                }
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                Point feld = feldBei(e.getPoint());
                // Drag events come per pixel; leaving early while still on the same field paints
                // each field once per entry into it.
                if (feld.equals(info.getMausAufFeld())) return;
                mausSetzen(feld);
                if (info.aktivesFeld != Information.startFeld) malen(feld);
            }
        };
        karte.addMouseListener(maus);
        karte.addMouseMotionListener(maus);
        JScrollPane rollen = new JScrollPane(karte);
        rollen.getHorizontalScrollBar().setUnitIncrement(20);
        rollen.getVerticalScrollBar().setUnitIncrement(20);
        add(rollen, BorderLayout.CENTER);

        menueleiste = new JMenuBar();
        JMenu datei = menue("Datei");
        // Each item's text key is also its component name, which texteSetzen and the tests use to
        // find it.
        eintrag(datei, beschriften(new JMenuItem(), "Oeffnen"), e -> oeffnen());
        eintrag(datei, beschriften(new JMenuItem(), "Speichern"), e -> speichern());
        datei.addSeparator();
        eintrag(datei, beschriften(new JMenuItem(), "Importieren"), e -> importieren(false));
        eintrag(datei, beschriften(new JMenuItem(), "Importieren_erweitert"), e -> importieren(true));
        eintrag(datei, beschriften(new JMenuItem(), "Export_Lal"), e -> exportieren(ImageExportieren.EXPORT_FOR_LAL));
        eintrag(datei, beschriften(new JMenuItem(), "Export_Edit"), e -> exportieren(ImageExportieren.EXPORT_FOR_EDIT));
        eintrag(datei, beschriften(new JMenuItem(), "Export_Erweitert"), e -> exportieren(ImageExportieren.EXPORT_FOR_ENHANCED_EDIT));
        datei.addSeparator();
        eintrag(datei, beschriften(new JMenuItem(), "Beenden"), e -> System.exit(0));

        JMenu bearbeiten = menue("Bearbeiten");
        // The undone fields are not tracked here, so the whole map is redrawn.
        eintrag(bearbeiten, beschriften(new JMenuItem(), "Rueckgaengig"), e -> {
            info.undo();
            neuZeichnen();
        });
        eintrag(bearbeiten, beschriften(new JMenuItem(), "Statistik"), e -> statistikZeigen());

        JMenu feldtyp = menue("Feldtyp");
        ButtonGroup felder = new ButtonGroup();
        // typen and namen are parallel arrays; the copy typ gives each lambda its own effectively
        // final value, and the item matching the current active type starts selected.
        int[] typen = {Information.Wiese, Information.Wald, Information.Berg, Information.Wasser, Information.Kuestenwasser, Information.startFeld};
        String[] namen = {"Wiese", "Wald", "Berg", "Wasser", "Kuestenwasser", "Startfeld"};
        for (int k = 0; k < typen.length; k++) {
            int typ = typen[k];
            auswahl(feldtyp, felder, beschriften(new JRadioButtonMenuItem(), namen[k]), typ == info.aktivesFeld, e -> info.aktivesFeld = typ);
        }

        JMenu pinsel = menue("Pinsel");
        ButtonGroup radien = new ButtonGroup();
        for (int r = 1; r <= 5; r++) {
            int radius = r;
            // Keeps the current shape and changes only the radius; radius 1 paints just the
            // pressed field, because malen subtracts one.
            auswahl(pinsel, radien, new JRadioButtonMenuItem(String.valueOf(r)), r == info.getRadius(), e -> info.setPinsel(radius, info.isCircle()));
        }
        pinsel.addSeparator();
        ButtonGroup formen = new ButtonGroup();
        auswahl(pinsel, formen, beschriften(new JRadioButtonMenuItem(), "Rund"), info.isCircle(), e -> info.setPinsel(info.getRadius(), true));
        auswahl(pinsel, formen, beschriften(new JRadioButtonMenuItem(), "Quadratisch"), !info.isCircle(), e -> info.setPinsel(info.getRadius(), false));

        JMenu ansicht = menue("Ansicht");
        ButtonGroup stufen = new ButtonGroup();
        for (int stufe : new int[] {100, 50, 25, 10, 3}) {
            // The current zoom starts selected; any zoom change alters the map's preferred size,
            // so neuZeichnen also revalidates.
            auswahl(ansicht, stufen, new JRadioButtonMenuItem(stufe + " %"), stufe == info.getZoom(), e -> {
                info.setZoom(stufe);
                neuZeichnen();
            });
        }
        ansicht.addSeparator();
        ButtonGroup stile = new ButtonGroup();
        // lader and stilNamen are parallel; keep both in the same order.
        Runnable[] lader = {info::loadImagesRetro, info::loadImagesModern, info::loadImagesEinfarbig, info::loadImagesLandWasser};
        String[] stilNamen = {"Retro", "Modern", "Einfarbig", "LandWasser"};
        for (int k = 0; k < lader.length; k++) {
            Runnable laden = lader[k];
            //Information beginnt mit dem modernen Stil
            auswahl(ansicht, stile, beschriften(new JRadioButtonMenuItem(), stilNamen[k]), "Modern".equals(stilNamen[k]), e -> {
                laden.run();
                neuZeichnen();
            });
        }

        JMenu sprache = menue("Sprache");
        ButtonGroup sprachen = new ButtonGroup();
        // Deutsch starts selected for any language other than "en".
        auswahl(sprache, sprachen, beschriften(new JRadioButtonMenuItem(), "Deutsch"), !"en".equals(info.getAktuelleSprache()), e -> spracheSetzen("de"));
        auswahl(sprache, sprachen, beschriften(new JRadioButtonMenuItem(), "Englisch"), "en".equals(info.getAktuelleSprache()), e -> spracheSetzen("en"));

        texteSetzen();
    }

    public JMenuBar getMenueleiste() {
        return menueleiste;
    }

    /** Setzt alle Texte neu aus den Eigenschaften der aktuellen Sprache */
    private void texteSetzen() {
        // StringLeser fixes its language when it is built, so a new one is needed after each
        // language change.
        texte = new StringLeser(info);
        for (AbstractButton knopf : beschriftungen) knopf.setText(texte.getString(knopf.getName()));
        Window fenster = SwingUtilities.getWindowAncestor(this);
        // Only a panel placed in a JFrame gets a title; in the tests the panel has no window and
        // this step is skipped.
        if (fenster instanceof JFrame) ((JFrame) fenster).setTitle(texte.getString("Titel"));
    }

    private void spracheSetzen(String sprache) {
        info.setAktuelleSprache(sprache);
        texteSetzen();
    }

    private <T extends AbstractButton> T beschriften(T knopf, String schluessel) {
        knopf.setName(schluessel);
        beschriftungen.add(knopf);
        return knopf;
    }

    private JMenu menue(String schluessel) {
        return menueleiste.add(beschriften(new JMenu(), schluessel));
    }

    private AbstractButton eintrag(JMenu menue, AbstractButton knopf, ActionListener aktion) {
        knopf.addActionListener(aktion);
        menue.add(knopf);
        return knopf;
    }

    private void auswahl(JMenu menue, ButtonGroup gruppe, AbstractButton knopf, boolean gewaehlt, ActionListener aktion) {
        // setSelected runs after the item joins the group, so the group clears the others;
        // setSelected fires no action event, so the initial selection runs no action.
        gruppe.add(eintrag(menue, knopf, aktion));
        knopf.setSelected(gewaehlt);
    }

    /** Maß der Karte in Pixeln beim aktuellen Zoom, wie HexMap es rechnet */
    private int konst(double wert) {
        // Truncates after scaling: at 50 %, 71→35, 40→20, 80→40 and 100→50; at the smallest menu
        // zoom of 3 %, konst(71) and konst(80) are both 2, so feldBei's divisors are not zero.
        return (int)(wert * info.getZoom() / 100.0);
    }

    /** Das Feld (ab (1,1)) unter einem Punkt der Karte, umgekehrt zu HexMap */
    private Point feldBei(Point punkt) {
        // The hit test uses rectangular columns konst(71) wide. Columns with an even index i,
        // which are the fields with odd x, are shifted down by konst(40). floorDiv sends points
        // above that shift to row 0. Example at 100 %: (35,80) gives i=0 and floorDiv(40,80)=0, so
        // field (1,1). (35,30) gives floorDiv(-10,80)=-1, so field (1,0). (106,40) gives i=1, no
        // shift and j=0, so field (2,1).
        int i = punkt.x / konst(71);
        int j = Math.floorDiv(punkt.y - (i % 2 != 0 ? 0 : konst(40)), konst(80));
        return new Point(i + 1, j + 1);
    }

    /** Die Fläche, auf die HexMap das Bild eines Feldes (ab (1,1)) malt */
    private Rectangle feldFlaeche(Point feld) {
        int i = feld.x - 1;
        // Example at 100 %: field (1,1) gives (0,40,100,100), and field (2,1) gives
        // (71,0,100,100).
        return new Rectangle(i * konst(71), (feld.y - 1) * konst(80) + (i % 2 != 0 ? 0 : konst(40)), konst(100), konst(100));
    }

    private void mausSetzen(Point feld) {
        // The old field's area must be read and repainted before setMausAufFeld overwrites it;
        // otherwise the previous hover mark would stay on screen.
        karte.repaint(feldFlaeche(info.getMausAufFeld()));
        info.setMausAufFeld(feld);
        karte.repaint(feldFlaeche(feld));
    }

    /**
     * Setzt das aktive Feld auf alle Felder des Pinsels um das Feld herum: bis zu
     * Radius - 1 Schritte weit, rund auf dem Sechseckgitter oder quadratisch nach Spalten und Zeilen.
     */
    private void malen(Point mitte) {
        int r = info.getRadius() - 1;
        // Visits the (2r+1)² square around the centre: 9 fields at radius 2. Square mode paints
        // them all. Round mode keeps those within r hex steps, which is 7 fields at radius 2. Each
        // field gets its own new Feld, so no two fields share an object.
        for (int x = mitte.x - r; x <= mitte.x + r; x++) {
            for (int y = mitte.y - r; y <= mitte.y + r; y++) {
                if (!info.isCircle() || hexAbstand(mitte, x, y) <= r) info.setFeld(x, y, new Feld(info.aktivesFeld));
            }
        }
        // Only the fields Information reports as changed are repainted, not the whole map.
        for (Point feld : info.getZuletztModifizierteFelder()) karte.repaint(feldFlaeche(feld));
    }

    /**
     * Schritte zwischen zwei Feldern; Spalten mit ungeradem x liegen eine halbe Zeile tiefer.
     * Gerechnet in Würfelkoordinaten: q = x, r = y - x/2 (abgerundet).
     */
    private static int hexAbstand(Point a, int x, int y) {
        int dq = x - a.x;
        // floorDiv keeps the rounding downward for x at or below zero, which a brush near the left
        // edge produces. Example with centre (3,2) and field (2,3): dq=-1 and dr=(3-1)-(2-1)=1, so
        // (1+1+0)/2=1 and the field is painted. With field (2,1): dr=-1, so (1+1+2)/2=2, and the
        // field is left out at radius 2.
        int dr = (y - Math.floorDiv(x, 2)) - (a.y - Math.floorDiv(a.x, 2));
        return (Math.abs(dq) + Math.abs(dr) + Math.abs(dq + dr)) / 2;
    }

    /** Zeichnet die ganze Karte neu; die Liste der geänderten Felder wird damit hinfällig */
    private void neuZeichnen() {
        info.getZuletztModifizierteFelder();
        // revalidate is needed because a zoom change alters getPreferredSize and the scroll pane
        // has to lay out again.
        karte.revalidate();
        karte.repaint();
    }

    private String dateiWaehlen(boolean speichern, String endung) {
        JFileChooser waehler = new JFileChooser();
        waehler.setFileFilter(new FileNameExtensionFilter("*." + endung, endung));
        int antwort = speichern ? waehler.showSaveDialog(this) : waehler.showOpenDialog(this);
        // Returns null on cancel or error; the filter only limits what is listed, so the chosen
        // name may lack the extension.
        return antwort == JFileChooser.APPROVE_OPTION ? waehler.getSelectedFile().getPath() : null;
    }

    private void oeffnen() {
        String pfad = dateiWaehlen(false, "lal");
        if (pfad == null) return;
        KarteLaden laden = new KarteLaden(pfad, info);
        // The map file is unpacked, read line by line, and the unpacked copy is then deleted; the
        // three calls must run in this order.
        laden.unzippen();
        laden.laden();
        laden.ungepackteLöschen();
        neuZeichnen();
    }

    private void speichern() {
        String pfad = dateiWaehlen(true, "lal");
        if (pfad == null) return;
        //KarteSpeichern hängt ".lal" selbst an
        if (pfad.endsWith(".lal")) pfad = pfad.substring(0, pfad.length() - 4);
        KarteSpeichern speichern = new KarteSpeichern(pfad, info);
        // Writes the unpacked file first, then packs it into the .lal file, then deletes the
        // unpacked file.
        speichern.speichern();
        speichern.zippen();
        speichern.ungepackteLöschen();
    }

    private void importieren(boolean erweitert) {
        String pfad = dateiWaehlen(false, "png");
        if (pfad == null) return;
        // The snapshot comes before the import so that one undo reverts the whole imported
        // picture.
        info.undoAdd();
        // The five names are keys of range properties in the "von-bis" form; the simple import
        // draws field values from them, as the import test checks. The last three arguments are
        // the translated error texts.
        new ImageImportieren(pfad, info, "Fruchtbarkeit", "Gold", "Eisen", "Kohle", "Stein", erweitert,
                texte.getString("Fehler"), texte.getString("Fehler_Importieren"), texte.getString("Fehler_Pixel")).laden();
        neuZeichnen();
    }

    private void exportieren(int art) {
        String pfad = dateiWaehlen(true, "png");
        if (pfad != null) new ImageExportieren(pfad, info, art, texte.getString("Fehler"), texte.getString("Fehler_Exportieren")).export();
    }

    private void statistikZeigen() {
        int[][] werte = info.getStats();
        // Row 0 is formatted into the Statistik_0 pattern; each further row k is printed under its
        // own key Statistik_k with the raw array.
        StringBuilder text = new StringBuilder(MessageFormat.format(texte.getString("Statistik_0"), werte[0][0], werte[0][1], werte[0][2], werte[0][3]));
        for (int k = 1; k < werte.length; k++) {
            text.append("\n").append(texte.getString("Statistik_" + k)).append(": ").append(Arrays.toString(werte[k]));
        }
        JOptionPane.showMessageDialog(this, text.toString(), texte.getString("Statistik"), JOptionPane.INFORMATION_MESSAGE);
    }
}

/*
 * Holds one saved evaluation as plain values. The constructor takes all twenty-two columns in a
 * fixed order, and the getters only read them back, so an instance never changes after it is
 * built. Fifteen numbered slots carry the opponents' ratings, and the tests read an empty slot
 * back as 0.
 */
package de.fendenex;

/**
 * One saved evaluation, a row of the table Auswertungen as DBHelper.getAuswertung reads it.
 */
public class Auswertungen_Content {
    private int id;
    private String name;
    private int eigeneDWZ;
    private int alter;
    /**
     * A double, because results count in half points, such as 3.5.
     */
    private double punkte;
    /**
     * g1 to g15 follow the calculator's fifteen opponent fields in order, and a slot left unused
     * holds 0.
     */
    private int g1;
    private int g2;
    private int g3;
    private int g4;
    private int g5;
    private int g6;
    private int g7;
    private int g8;
    private int g9;
    private int g10;
    private int g11;
    private int g12;
    private int g13;
    private int g14;
    private int g15;
    /**
     * Stays 0 when the evaluation was saved without a calculated result, as
     * zweimalSpeichernOhneErgebnis checks.
     */
    private int neueDWZ;
    /**
     * In the tests this is neueDWZ minus eigeneDWZ, for example 1630 - 1600 = 30.
     */
    private int unterschied;

    /**
     * The arguments are positional and mostly int, so a swapped pair of g values, or eigeneDWZ
     * swapped with alter, still compiles; keep the order in step with every caller.
     */
    public Auswertungen_Content(int id, String name, int eigeneDWZ, int alter, double punkte, int g1, int g2, int g3, int g4, int g5, int g6, int g7, int g8, int g9, int g10, int g11, int g12, int g13, int g14, int g15, int neueDWZ, int unterschied) {
        this.id = id;
        this.name = name;
        this.eigeneDWZ = eigeneDWZ;
        this.alter = alter;
        this.punkte = punkte;
        this.g1 = g1;
        this.g2 = g2;
        this.g3 = g3;
        this.g4 = g4;
        this.g5 = g5;
        this.g6 = g6;
        this.g7 = g7;
        this.g8 = g8;
        this.g9 = g9;
        this.g10 = g10;
        this.g11 = g11;
        this.g12 = g12;
        this.g13 = g13;
        this.g14 = g14;
        this.g15 = g15;
        this.neueDWZ = neueDWZ;
        this.unterschied = unterschied;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getEigeneDWZ() {
        return eigeneDWZ;
    }

    public int getAlter() {
        return alter;
    }

    public double getPunkte() {
        return punkte;
    }

    public int getG1() {
        return g1;
    }

    public int getG2() {
        return g2;
    }

    public int getG3() {
        return g3;
    }

    public int getG4() {
        return g4;
    }

    public int getG5() {
        return g5;
    }

    public int getG6() {
        return g6;
    }

    public int getG7() {
        return g7;
    }

    public int getG8() {
        return g8;
    }

    public int getG9() {
        return g9;
    }

    public int getG10() {
        return g10;
    }

    public int getG11() {
        return g11;
    }

    public int getG12() {
        return g12;
    }

    public int getG13() {
        return g13;
    }

    public int getG14() {
        return g14;
    }

    public int getG15() {
        return g15;
    }

    public int getNeueDWZ() {
        return neueDWZ;
    }

    public int getUnterschied() {
        return unterschied;
    }
}

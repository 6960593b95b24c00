/*
 * Keeps the app's local SQLite store: a status table with three flag rows, a counter table with
 * one row, and a table of saved evaluations with one row per entry. onCreate builds all three
 * tables and seeds the flag and counter rows. The status and counter methods then address those
 * seeded rows by fixed ids, so they depend on that seeding having run. The evaluation methods
 * insert, overwrite, list and delete whole rows. Listing reads rows into Auswertungen_Content
 * objects held in one shared list that every read clears and refills.
 */
package de.fendenex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper   {
    /**
     * File name handed to SQLiteOpenHelper; a different name makes the helper open or create a
     * different file, and the data in the old one is no longer read.
     */
    public static final String DATABASE_NAME = "FendeNex.db";
    public static final String TABLE_NAME = "Statuscodes";
    /**
     * These column names must match the literal names in the create statements and in the
     * getColumnIndex lookups of getAuswertung, which spell them out instead of using the
     * constants.
     */
    public static final String COL_1 = "S_ID";
    public static final String COL_2 = "Status";

    public static final String TABLE_NAME2 = "Berechnungen";
    public static final String COL_3 = "B_ID";
    public static final String COL_4 = "Anzahl";

    public static final String TABLE_NAME3 = "Auswertungen";
    public static final String COL_5 = "A_ID";
    public static final String COL_6 = "Name";
    public static final String COL_7 = "eigeneDWZ";
    public static final String COL_8 = "Age";
    public static final String COL_9 = "Punkte";

    /**
     * Fifteen numbered integer columns GDWZ1 to GDWZ15, filled from the parameters g1 to g15 in
     * the same order by insertAuswertung and updateAuswertung.
     */
    public static final String COL_11 = "GDWZ1";
    public static final String COL_12 = "GDWZ2";
    public static final String COL_13 = "GDWZ3";
    public static final String COL_14 = "GDWZ4";
    public static final String COL_15 = "GDWZ5";
    public static final String COL_16 = "GDWZ6";
    public static final String COL_17 = "GDWZ7";
    public static final String COL_18 = "GDWZ8";
    public static final String COL_19 = "GDWZ9";
    public static final String COL_20 = "GDWZ10";
    public static final String COL_21 = "GDWZ11";
    public static final String COL_22 = "GDWZ12";
    public static final String COL_23 = "GDWZ13";
    public static final String COL_24 = "GDWZ14";
    public static final String COL_25 = "GDWZ15";
    public static final String COL_26 = "NeueDWZ";
    public static final String COL_27 = "Unterschied";


    /**
     * Result list of getAuswertung. Each call clears and refills it and returns this same
     * instance, so a list a caller kept from an earlier call changes when getAuswertung runs
     * again.
     */
    private ArrayList<Auswertungen_Content> auswertungen = new ArrayList<>();



    public DBHelper(Context context) {
        // Schema version 1 with the default cursor factory; onUpgrade runs only when an existing
        // file carries a lower version than the number passed here.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each create uses if not exists, so running onCreate on a database that still has these
        // tables does not fail on them.
        db.execSQL("create table if not exists " + TABLE_NAME + "(S_ID INTEGER PRIMARY KEY AUTOINCREMENT,Status INTEGER);");
        db.execSQL("create table if not exists " + TABLE_NAME2 + "(B_ID INTEGER PRIMARY KEY AUTOINCREMENT,Anzahl INTEGER);");
        db.execSQL("create table if not exists " + TABLE_NAME3 + "(A_ID INTEGER PRIMARY KEY AUTOINCREMENT,Name TEXT,eigeneDWZ INTEGER,Age INTEGER,Punkte " +
                "DOUBLE,GDWZ1 INTEGER,GDWZ2 INTEGER,GDWZ3 INTEGER ,GDWZ4 INTEGER ,GDWZ5 INTEGER,GDWZ6 INTEGER,GDWZ7 INTEGER,GDWZ8 INTEGER,GDWZ9 INTEGER,GDWZ10 INTEGER,GDWZ11 INTEGER,GDWZ12 INTEGER,GDWZ13 INTEGER" +
                ",GDWZ14 INTEGER,GDWZ15 INTEGER,NeueDWZ INTEGER,Unterschied INTEGER);");

        //Terms (S_ID=1)
        ContentValues ct = new ContentValues();
        // The fixed S_ID values used by the getters and setters depend on these three inserts
        // running in this order on an empty table; each row starts with Status 0.
        ct.put(COL_2, 0);
        db.insert(TABLE_NAME, null, ct);
        //Bedienung (S_ID=2)
        ContentValues ct2 = new ContentValues();
        ct2.put(COL_2, 0);
        db.insert(TABLE_NAME, null, ct2);
        //Bedienungsanleitung (S_ID=3)
        ContentValues ct3 = new ContentValues();
        ct3.put(COL_2, 0);
        db.insert(TABLE_NAME, null, ct3);

        // Seeds the single counter row, B_ID 1, with 0; erhöheAnzahlBerechnungen writes to that id
        // only.
        ContentValues ctB = new ContentValues();
        ctB.put(COL_4, 0);
        db.insert(TABLE_NAME2, null, ctB);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //beim Update alle Tabellen löschen und neu erstellen
        db.execSQL("DROP TABLE " + TABLE_NAME);
        db.execSQL("DROP TABLE " + TABLE_NAME2);
        db.execSQL("DROP TABLE " + TABLE_NAME3);

        // Recreating through onCreate reseeds the status and counter rows at 0, so an upgrade
        // loses every flag, the counter and all saved evaluations.
        onCreate(db);
    }

    public boolean updateTerm(int t) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2, t);
        // update reports how many rows changed, and the result is false only when that number is
        // -1; a missing S_ID 1 row gives 0 and still returns true.
        long co = db.update(TABLE_NAME, contentValues, "S_ID=1", null);
        System.out.println("Update: " + co);
        return !(co == -1);

    }


    public int getTerm() {
        Cursor res = this.getReadableDatabase().rawQuery("SELECT Status FROM "
                + TABLE_NAME + " WHERE S_ID=1", null);

        int ergebnis = 0;
        // The loop keeps the value of the last row read; with no matching row the result stays 0,
        // the same value the row is seeded with.
        if (res.getCount() != 0) {
            while (res.moveToNext()) {
                ergebnis = res.getInt(res.getColumnIndex("Status"));
            }
        }
        res.close();
        System.out.println("get: " + ergebnis);
        return ergebnis;
    }

    public boolean updateBedienungsanleitung(int t) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2, t);
        // Targets the S_ID 3 row seeded in onCreate; same result rule as updateTerm.
        long co = db.update(TABLE_NAME, contentValues, "S_ID=3", null);
        System.out.println("updateBedienungsanleitung: " + co);
        return !(co == -1);

    }
    public int getBedienungsanleitung() {
        Cursor res = this.getReadableDatabase().rawQuery("SELECT Status FROM "
                + TABLE_NAME + " WHERE S_ID=3", null);

        // Returns 0 both when no S_ID 3 row exists and when the stored status is 0, so callers
        // cannot tell these apart.
        int ergebnis = 0;
        if (res.getCount() != 0) {
            while (res.moveToNext()) {
                ergebnis = res.getInt(res.getColumnIndex("Status"));
            }
        }
        res.close();
        System.out.println("getBedienungsanleitung: " + ergebnis);
        return ergebnis;
    }

    public int getAnzahlBerechnungen() {
        // There is no WHERE clause, so all counter rows are read and the loop keeps the last one.
        // That is the seeded B_ID 1 row while the table holds only that row.
        Cursor res = this.getReadableDatabase().rawQuery("SELECT Anzahl FROM "
                + TABLE_NAME2, null);

        int ergebnis = 0;
        if (res.getCount() != 0) {
            while (res.moveToNext()) {
                ergebnis = res.getInt(res.getColumnIndex("Anzahl"));
            }
        }
        res.close();
        System.out.println("get: " + ergebnis);
        return ergebnis;
    }

    public boolean erhöheAnzahlBerechnungen() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Done as a read followed by a separate update: a stored 4 is read, becomes 5 and is
        // written back.
        int n = getAnzahlBerechnungen();
        n = n + 1;
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_4, n);
        // Writes only to B_ID 1, while getAnzahlBerechnungen returns whatever row comes last.
        long co = db.update(TABLE_NAME2, contentValues, "B_ID=1", null);
        System.out.println("Update: " + co);
        return !(co == -1);

    }




    public boolean updateBedienung(int t) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2, t);
        // Targets the S_ID 2 row seeded in onCreate; same result rule as updateTerm.
        long co = db.update(TABLE_NAME, contentValues, "S_ID=2", null);
        System.out.println("Update: " + co);
        return !(co == -1);

    }

    public int getBedienung() {
        Cursor res = this.getReadableDatabase().rawQuery("SELECT Status FROM "
                + TABLE_NAME + " WHERE S_ID=2", null);

        // Returns 0 when no S_ID 2 row exists, the same as a stored status of 0.
        int ergebnis = 0;
        if (res.getCount() != 0) {
            while (res.moveToNext()) {
                ergebnis = res.getInt(res.getColumnIndex("Status"));
            }
        }
        res.close();
        System.out.println("get: " + ergebnis);
        return ergebnis;
    }

    /**
     * Adds a new row whose A_ID comes from autoincrement and is not returned; a caller learns it
     * only by reading the rows back with getAuswertung. Returns false when insert reports -1.
     */
    public boolean insertAuswertung(String name, double dwz, int ag, double punkte, int g1, int g2, int g3, int g4, int g5, int g6, int g7, int g8, int g9, int g10, int g11, int g12, int g13, int g14, int g15,int neu, int unterschied) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_6, name);
        // dwz arrives as a double, but the column is declared INTEGER and getAuswertung reads it
        // back with getInt.
        contentValues.put(COL_7, dwz);
        contentValues.put(COL_8, ag);
        contentValues.put(COL_9, punkte);
        contentValues.put(COL_11, g1);
        contentValues.put(COL_12, g2);
        contentValues.put(COL_13, g3);
        contentValues.put(COL_14, g4);
        contentValues.put(COL_15, g5);
        contentValues.put(COL_16, g6);

        contentValues.put(COL_17, g7);
        contentValues.put(COL_18, g8);
        contentValues.put(COL_19, g9);
        contentValues.put(COL_20, g10);
        contentValues.put(COL_21, g11);
        contentValues.put(COL_22, g12);

        contentValues.put(COL_23, g13);
        contentValues.put(COL_24, g14);
        contentValues.put(COL_25, g15);
        contentValues.put(COL_26, neu);
        contentValues.put(COL_27, unterschied);
        long result = db.insert(TABLE_NAME3, null, contentValues);
        return !(result == -1);
    }

    /**
     * Overwrites every column of the row whose A_ID equals id. No field keeps its old value, so
     * callers must pass the full set. An unknown id changes no row and gives false.
     */
    public boolean updateAuswertung(int id, String name, double dwz, int ag, double punkte, int g1, int g2, int g3, int g4, int g5, int g6, int g7, int g8, int g9, int g10, int g11, int g12, int g13, int g14, int g15,int neu, int unterschied) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_6, name);
        contentValues.put(COL_7, dwz);
        contentValues.put(COL_8, ag);
        contentValues.put(COL_9, punkte);
        contentValues.put(COL_11, g1);
        contentValues.put(COL_12, g2);
        contentValues.put(COL_13, g3);
        contentValues.put(COL_14, g4);
        contentValues.put(COL_15, g5);
        contentValues.put(COL_16, g6);

        contentValues.put(COL_17, g7);
        contentValues.put(COL_18, g8);
        contentValues.put(COL_19, g9);
        contentValues.put(COL_20, g10);
        contentValues.put(COL_21, g11);
        contentValues.put(COL_22, g12);

        contentValues.put(COL_23, g13);
        contentValues.put(COL_24, g14);
        contentValues.put(COL_25, g15);
        contentValues.put(COL_26, neu);
        contentValues.put(COL_27, unterschied);
        // A_ID is the primary key, so at most one row matches and the changed count is 0 or 1.
        long result = db.update(TABLE_NAME3, contentValues,"A_ID="+id, null);
        return result > 0;
    }

    public ArrayList<Auswertungen_Content> getAuswertung() {
        //alle gespeicherten Auswertungen einlesen
        auswertungen.clear();
        // There is no ORDER BY, so the list follows the order SQLite returns rows in. Callers use
        // positions in this list as indexes.
        Cursor res = this.getReadableDatabase().rawQuery("SELECT * FROM "
                + TABLE_NAME3, null);
        if (res.getCount() != 0) {
            // merker counts the rows read, so each add appends and index i holds the i-th returned
            // row; an empty table leaves the list empty.
            int merker = 0;
            while (res.moveToNext()) {
                int idp = res.getInt(res.getColumnIndex("A_ID"));
                String n = res.getString(res.getColumnIndex("Name"));
                int dwz = res.getInt(res.getColumnIndex("eigeneDWZ"));
                int age = res.getInt(res.getColumnIndex("Age"));
                double punkt = res.getDouble(res.getColumnIndex("Punkte"));
                int g1 = res.getInt(res.getColumnIndex("GDWZ1"));
                int g2 = res.getInt(res.getColumnIndex("GDWZ2"));
                int g3 = res.getInt(res.getColumnIndex("GDWZ3"));
                int g4 = res.getInt(res.getColumnIndex("GDWZ4"));
                int g5 = res.getInt(res.getColumnIndex("GDWZ5"));
                int g6 = res.getInt(res.getColumnIndex("GDWZ6"));
                int g7 = res.getInt(res.getColumnIndex("GDWZ7"));
                int g8 = res.getInt(res.getColumnIndex("GDWZ8"));
                int g9 = res.getInt(res.getColumnIndex("GDWZ9"));
                int g10 = res.getInt(res.getColumnIndex("GDWZ10"));
                int g11 = res.getInt(res.getColumnIndex("GDWZ11"));
                int g12 = res.getInt(res.getColumnIndex("GDWZ12"));
                int g13 = res.getInt(res.getColumnIndex("GDWZ13"));
                int g14 = res.getInt(res.getColumnIndex("GDWZ14"));
                int g15 = res.getInt(res.getColumnIndex("GDWZ15"));
                int neu = res.getInt(res.getColumnIndex("NeueDWZ"));
                int un = res.getInt(res.getColumnIndex("Unterschied"));


                // Columns are looked up by their literal names, so renaming a column in onCreate
                // without changing these lookups breaks this read.
                auswertungen.add(merker, new Auswertungen_Content(idp, n, dwz, age,punkt, g1, g2, g3, g4, g5, g6, g7, g8, g9, g10, g11, g12, g13, g14, g15, neu, un));
                merker++;
            }
        }
        res.close();
        return auswertungen;
    }

    //alles löschen der Auswertungstabelle
    public boolean löscheTurniere() {
        SQLiteDatabase db = this.getReadableDatabase();
        // A null where clause deletes every row and delete returns how many went. An already empty
        // table gives 0 and still returns true. AUTOINCREMENT does not reuse ids, so later rows
        // keep getting higher A_ID values.
        long anzahl = db.delete(TABLE_NAME3, null,
                null);
        return !(anzahl == -1);
    }
    /**
     * Removes only the row whose A_ID equals id. An id with no row deletes nothing and gives false.
     */
    public boolean deleteeinzelneAuswertung(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // COL_5 is A_ID, the primary key, so at most one row is removed.
        long anzahl = db.delete(TABLE_NAME3, COL_5 + "=" + id,
                null);
        return anzahl > 0;
    }






}

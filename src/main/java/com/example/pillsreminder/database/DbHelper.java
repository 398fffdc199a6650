package com.example.pillsreminder.database;

import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.example.pillsreminder.activities.CreateAlarmActivity;
import com.example.pillsreminder.methodClass.MyMethods;
import com.example.pillsreminder.model.DeseasesModel;
import com.example.pillsreminder.model.PillsModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DbHelper extends SQLiteOpenHelper {

    // for database creation
    private static String DB_PATH = "";
    private static String DB_NAME = "mydb.db";
    /**
     * Raising this makes the helper call onUpgrade when a lower version is stored in the file, and
     * that marks the database for recopying.
     */
    private static final int DB_VERSION = 1; // To Identify Database upgradation, using version number.

    private SQLiteDatabase mDataBase; // Database Object
    private final Context mContext; // Context Object
    /**
     * This is set by onUpgrade and cleared once updateDataBase has recopied the file.
     */
    private boolean mNeedUpdate = false; // Boolean value to tell that database needs to be update

    public MyMethods myMethods;

    public AlarmManager alarmManager;

    /**
     * Constructor Takes and keeps a reference of the passed context in order to
     * access to the application assets and resources.
     * 
     * @param context
     */
    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        // Both branches end in "databases/", so DB_PATH + DB_NAME names the same file the helper
        // opens by DB_NAME.
        if (android.os.Build.VERSION.SDK_INT >= 17)
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        else
            DB_PATH = "/data/data/" + context.getPackageName() + "/" + "databases/";

        this.mContext = context;

        // Checking for Database creation.
        copyDataBase();
        // This is built after the copy, so it uses the same context as the database.
        myMethods = new MyMethods(mContext);
    }

    /**
     * Function to update database
     * 
     * @throws IOException
     */
    public void updateDataBase() throws IOException {
        // If database update is necessary, then this function deletes the old Database and sets a new one.
        if (mNeedUpdate) {
            // copyDataBase only copies when the file is missing, so the old file is deleted first.
            // Every user-added Medicines and Medicine_Alarms row is lost with it.
            File dbFile = new File(DB_PATH + DB_NAME);
            if (dbFile.exists())
                dbFile.delete();

            copyDataBase();

            mNeedUpdate = false;
        }
    }

    /**
     * Function to check database existence.<br>
     * 
     * @return true if database file exist else false
     */
    private boolean checkDataBase() {
        File dbFile = new File(DB_PATH + DB_NAME);
        return dbFile.exists();
    }

    /**
     * function to copy database
     */
    private void copyDataBase() {
        // check for database existence
        boolean dbExist = checkDataBase();

        // A helper call creates the databases folder and an empty file first, so the
        // FileOutputStream in copyDBFile has a folder to write into. close() then releases that
        // handle before the asset copy overwrites the file.
        if (!dbExist) { // if database does not exist
            // creating an empty database
            this.getReadableDatabase();
            this.close();
            try {
                // copying database file from assets foldor to system.
                copyDBFile();
            } catch (IOException mIOException) {
                // The IOException is turned into an Error, so it leaves the constructor and is not
                // caught by catch (Exception) blocks.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    /**
     * Copying of database from assets to DB_Path folder
     * 
     * @throws IOException
     */
    private void copyDBFile() throws IOException {
        InputStream mInput = mContext.getAssets().open(DB_NAME);
        OutputStream mOutput = new FileOutputStream(DB_PATH + DB_NAME);
        byte[] mBuffer = new byte[1024];
        int mLength;
        // read returns -1 at end of stream, which ends the loop. A 2500-byte file is written in
        // chunks of 1024, 1024 and 452 bytes.
        while ((mLength = mInput.read(mBuffer)) > 0)
            mOutput.write(mBuffer, 0, mLength);
        mOutput.flush();
        mOutput.close();
        mInput.close();
    }

    /**
     * function to open assets database
     * 
     * @return true if the database object was opened
     * @throws SQLException
     */
    public boolean openDataBase() throws SQLException {
        // This opens the file directly, apart from the helper's own connection. Queries in this
        // class run on mDataBase, not on the helper's database.
        mDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        return mDataBase != null;
    }

    @Override
    public synchronized void close() {
        // Both the direct handle and the helper's connection are released.
        if (mDataBase != null)
            mDataBase.close();
        super.close();
    }

    /**
     * The schema and data come from the copied asset file, so nothing is created in SQL here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * This only sets a flag. Nothing is replaced until updateDataBase is called while mNeedUpdate
     * is still true.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Condition to check the new version number and database update.
        // For any other database operations other than upgradation, change the code here.
        if (newVersion > oldVersion)
            mNeedUpdate = true;
    }

    /**
     * Function to fetch the details of selected disease.
     * 
     * @param id
     *            Primary key of the selected disease.
     * @return Cursor positioned on the disease row.
     */
    public Cursor getSpecificData(int id) {
        openDataBase();
        // The helper's connection is what runs the onCreate and onUpgrade version checks. The
        // returned database object is not used here.
        getReadableDatabase();
        Cursor c = null;
        try {
            String QUERY = "SELECT * FROM recipes where id=" + id;

            c = mDataBase.rawQuery(QUERY, null);

            if (c != null) {
                c.moveToFirst();

            }
            mDataBase.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            mDataBase.close();
        }

        return c;
    }

    /**
     * Function to insert the user submitted medicine to the user database.
     * 
     * @param m_name
     * @param m_type
     * @param perDay
     * @param m_freq
     * @param m_time_day
     * @param times
     * @param first_time
     * @param end_date
     * @return status of the medicine addition
     */
    public String addMedicineData(String m_name, String m_type, int perDay, int m_freq, int m_time_day,
            String[] times, String first_time, String end_date) {
        mDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);

        getWritableDatabase();
        // The status is "0" when the medicine row was not inserted, "1" when the reminders were
        // stored, and "-1" on an exception.
        String status = "0";
        try {
            ContentValues cValues = new ContentValues();
            cValues.put("M_Name", m_name);
            cValues.put("M_Type", m_type);
            cValues.put("M_Frequency", m_freq);
            cValues.put("M_Tot_Qty", 0);
            cValues.put("M_Days", m_time_day);
            cValues.put("M_Time_In_Day", perDay);
            // insert returns the new row id, or -1 on failure. That id becomes M_Id for the alarm
            // rows.
            long temp = mDataBase.insert("Medicines", null, cValues);

            boolean qOne = temp > 0;

            if (qOne) {
                // The long id goes through a String to an int. An id beyond int range throws
                // NumberFormatException, which is reported as "-1".
                status =
                        addReminderDetailOfMedicine(Integer.parseInt(String.valueOf(temp)), times, first_time, end_date);
            }
            mDataBase.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            status = "-1";
        }
        return status;
    }

    /**
     * Function to insert the reminder details of the submitted medicine to user database
     * 
     * @param MId
     * @param times
     * @param first_date
     * @param end_date
     * @return status of the insertion
     */

    private String addReminderDetailOfMedicine(int MId, String[] times, String first_date, String end_date) {
        openDataBase();
        getWritableDatabase();
        String status = "0";
        try {

            // With an empty times array, no alarm rows are written, but the status is still "1".
            if (times.length > 0) {
                List<Integer> alarmList = new ArrayList<Integer>();
                for (int i = 0; i < times.length; i++) {
                    ContentValues cValues2 = new ContentValues();
                    cValues2.put("M_Id", MId);
                    cValues2.put("Cu_Date", first_date);
                    cValues2.put("Ex_Date", end_date);
                    cValues2.put("A_Time", times[i]);
                    mDataBase.insert("Medicine_Alarms", null, cValues2);
                    Toast.makeText(mContext, "Data Submitted", Toast.LENGTH_SHORT).show();
                    // The largest Id is taken as the row just inserted, so one alarm id is
                    // collected for each entry in times.
                    Cursor cursor = mDataBase.rawQuery("SELECT MAX(Id) from Medicine_Alarms", new String[] {});

                    if (cursor.moveToFirst()) {
                        // Get the last Id of Medicine_Alarams table.
                        int id = cursor.getInt(0);
                        alarmList.add(id);

                    }
                    cursor.close();

                }
                // calling dataInserted() method of CreateAlarmActivity with Medicine_Alarams Ids of newly created
                // alarams as argument
                ((CreateAlarmActivity) mContext).dataInserted(alarmList);
            }
            mDataBase.close();
            status = "1";
        }
        catch (Exception e) {
            e.printStackTrace();
            status = "-1";
        }
        return status;
    }

    /**
     * Function to get desease data from assets database.
     * 
     * @return A list of objects of the Disease details.
     */
    public List<DeseasesModel> getDeseaseData() {
        List<DeseasesModel> decList = new ArrayList<DeseasesModel>();
        openDataBase();
        getReadableDatabase();
        try {
            String QUERY = "SELECT * FROM recipes";

            Cursor c = mDataBase.rawQuery(QUERY, null);

            if (c != null)
                while (c.moveToNext()) {
                    // These are fixed column positions in recipes: 0 id, 2 name, 3 introduction, 4
                    // causes, 7 symptoms, 8 treatment. Reordering the asset table's columns breaks
                    // them.
                    int id = c.getInt(0);

                    String name = c.getString(2);
                    String intro = c.getString(3);
                    String causes = c.getString(4);
                    String symptoms = c.getString(7);
                    String treatment = c.getString(8);

                    decList.add(new DeseasesModel(id, name, intro, causes, symptoms, treatment));
                }
            c.close();
            mDataBase.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            mDataBase.close();
        }

        return decList;
    }

    /**
     * Function to get object list of all medicine reminders.
     * 
     * @return list of the medicine details
     */
    public List<PillsModel> getAllReminderDetails() {
        List<PillsModel> remList = new ArrayList<PillsModel>();
        openDataBase();
        getReadableDatabase();
        String QUERY = "select * from  Medicines";

        Cursor cursor = mDataBase.rawQuery(QUERY, null);

        String m_id = "", m_initial_date = "", m_end_date = "";
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Medicines column positions are 0 id, 1 name, 2 type, 4 frequency, 5 quantity and
                // 6 days. Column 3 is not read.
                m_id = cursor.getInt(0) + "";
                String medicine_name = cursor.getString(1);
                String medicine_type = cursor.getString(2);
                Log.d("medicines", medicine_name + " , " + medicine_type + " m_id" + m_id);
                int medicine_frequency = cursor.getInt(4);
                int medicine_qty = cursor.getInt(5);
                int medicine_days = cursor.getInt(6);
                // per Day Alarm time
                List<String> medicine_times = new ArrayList<String>();
                List<String> listTemp = new ArrayList<String>();

                // Medicine_Alarms positions read below are 2 Cu_Date, 3 A_Time and 5 Ex_Date.
                QUERY = "select * from Medicine_Alarms where M_Id=" + m_id;

                Cursor cursor1 = mDataBase.rawQuery(QUERY, null);
                if (cursor1 != null && cursor1.moveToFirst()) {
                    do {
                        m_initial_date = cursor1.getString(2);
                        String hours[] = null;
                        String time = cursor1.getString(3);
                        // A_Time is read as "HH:MM" on a 24-hour clock, and both parts must parse
                        // as integers.
                        hours = time.split(":");
                        int hr = Integer.parseInt(hours[0]);
                        int min = Integer.parseInt(hours[1]);

                        String convert = null;
                        // Hours 12 and above go to convert12. Hour 0 becomes 12 AM, so "00:30"
                        // shows as "12:30 AM". Earlier hours keep their text, so "09:15" shows as
                        // "09:15 AM".
                        if (hr >= 12)
                            convert = myMethods.convert12(time);
                        else if (hr == 0)
                            convert = "12:" + min + " AM";
                        else
                            convert = time + " AM";
                        medicine_times.add(convert);
                        m_end_date = cursor1.getString(5);

                    } while (cursor1.moveToNext());
                    cursor1.close();
                }
                else {
                    // A medicine without alarm rows is listed with no times and no dates.
                    m_initial_date = null;
                    m_end_date = null;
                }
                remList.add(new PillsModel(Integer.parseInt(m_id), medicine_name, medicine_type, String
                        .valueOf(medicine_qty), m_end_date, String.valueOf(medicine_frequency), m_initial_date,
                        medicine_times, medicine_days));

            }
            cursor.close();
            mDataBase.close();
        }
        return remList;
    }

    /**
     * Remove particular medicine data from database and all alarms set related to it.
     * 
     * @param m_id
     *            Primary key of the desired medicine
     */
    public void deleteRecorc(int m_id) {
        openDataBase();
        getWritableDatabase();
        try {
            // The alarm ids are read before any row is deleted, because the scheduled alarms are
            // cancelled by these ids.
            String QUERY = "select * from Medicine_Alarms where M_Id=" + m_id;

            List<Integer> alarmList = new ArrayList<Integer>();
            Cursor cursor = mDataBase.rawQuery(QUERY, null);
            if (cursor != null) {
                // A medicine without alarm rows gives an empty list, and its row is still deleted.
                while (cursor.moveToNext()) {
                    int Id = cursor.getInt(0);
                    alarmList.add(Id);
                }
                // removing all alarms related to the medicine
                myMethods.removeAllAlarms(alarmList);
                // deleting entry from the medicine details table.
                boolean qOne = mDataBase.delete("Medicines", "Medicine_Id=" + m_id, null) > 0;
                // deleting entry from the medicine alarm table
                boolean qTwo = mDataBase.delete("Medicine_Alarms", "M_Id=" + m_id, null) > 0;
                Log.i("Query", "FirstQuery" + qOne);
                Log.i("Query", "SecondQuery" + qTwo);
            }
            else {
                Toast.makeText(mContext, "Error", Toast.LENGTH_SHORT).show();
            }
            mDataBase.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            mDataBase.close();
        }
    }

    /**
     * To check the expiry date of alarm and to delete it if current date greater than expiry date.
     * 
     * @param alarmId
     *            Primary key of the alarm
     */
    public void checkAlarmExpiry(int alarmId) {
        openDataBase();

        getWritableDatabase();

        try {
            // getting details of the alarm based on the passed index
            String QUERY = "select Ex_Date from Medicine_Alarms where Id=" + alarmId;
            // Creating Cursor for the database
            Cursor cursor = mDataBase.rawQuery(QUERY, null);
            if (cursor != null) {
                cursor.moveToFirst();
                String endDate;
                do {
                    // getting end date from the fetched data of the cursor
                    endDate = cursor.getString(cursor.getColumnIndex("Ex_Date"));
                } while (cursor.moveToNext());
                // compareDates decides expiry from Ex_Date. On true, only the scheduled alarm for
                // this id is cancelled, and the row stays in the table.
                boolean isExpired = myMethods.compareDates(endDate);
                if (isExpired) {
                    // removing the alarm once it has expired
                    myMethods.removeAlarm(alarmId);
                }
            }
            else {
                Toast.makeText(mContext, "Error", Toast.LENGTH_SHORT).show();
            }
            mDataBase.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            mDataBase.close();
        }
    }

    /**
     * To edit a medicine and its assosiated Reminders
     * 
     * @param m_id
     *            Medicine id
     * @param m_name
     *            Medicine name
     * @param m_type
     *            Medicine Type
     * @param perDay
     * @param m_freq
     * @param m_time_day
     * @param times
     *            String array of times in day
     * @param first_time
     *            First Insertion Date
     * @param end_date
     *            Last insertion Date
     */
    public void editMedicine(int m_id, String m_name, String m_type, int perDay, int m_freq, int m_time_day,
            String[] times, String first_time, String end_date) {
        openDataBase();
        getWritableDatabase();

        try {
            // Creating Contents to update them in the table.
            ContentValues cValues1 = new ContentValues();
            // Medicine_Id is written with the same value as the where clause, so the key is
            // unchanged.
            cValues1.put("Medicine_Id", m_id);
            cValues1.put("M_Name", m_name);
            cValues1.put("M_Type", m_type);
            cValues1.put("M_Frequency", m_freq);
            cValues1.put("M_Tot_Qty", 0);
            cValues1.put("M_Days", m_time_day);
            cValues1.put("M_Time_In_Day", perDay);

            // updating the Medicines table
            boolean qOne = mDataBase.update("Medicines", cValues1, "Medicine_Id=" + m_id, null) > 0;
            // If query is successful, collect the existing reminder ids and update the reminders
            if (qOne) {
                // The existing alarm ids are collected before editMedicineReminder so that their
                // scheduled alarms can be cancelled there.
                List<Integer> alarmIdList = new ArrayList<Integer>();

                String QUERY = "select * from Medicine_Alarms where M_Id=" + m_id;
                // Cursor to get all reminders of the selected medicine
                Cursor cursor = mDataBase.rawQuery(QUERY, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(0);
                        alarmIdList.add(id);
                    }
                }
                editMedicineReminder(m_id, times, first_time, end_date, alarmIdList);
            }
            Log.i("Query", "FirstQuery" + qOne);
            mDataBase.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            mDataBase.close();
        }
    }

    /**
     * To edit medicine reminders
     * 
     * @param m_id
     *            Medicine id
     * @param times
     *            String array of reminder times
     * @param first_date
     *            initial insertion date
     * @param end_date
     *            Last insertion date
     * @param alarmIds
     *            List of Medicine_Alaram ids whose alarms need to be cancelled
     */
    public void editMedicineReminder(int m_id, String[] times, String first_date, String end_date,
            List<Integer> alarmIds) {
        openDataBase();
        getWritableDatabase();
        try {

            if (times.length > 0) {
                // List Variable to store Medicine_Alarams Ids
                List<Integer> alarmList = new ArrayList<Integer>();
                // The medicine's old alarm rows are replaced by one row per edited time, so the rows
                // follow a changed number of times a day and each time has its own row id.
                mDataBase.delete("Medicine_Alarms", "M_Id=?", new String[] { String.valueOf(m_id) });
                for (int i = 0; i < times.length; i++) {
                    ContentValues cValues = new ContentValues();
                    cValues.put("M_Id", m_id);
                    cValues.put("Cu_Date", first_date);
                    cValues.put("Ex_Date", end_date);
                    cValues.put("A_Time", times[i]);
                    // inserting the Medicine_Alaram row; its id is the request code of its alarm
                    alarmList.add((int) mDataBase.insert("Medicine_Alarms", null, cValues));
                }
                // removing all alarms related to updated medicine
                myMethods.removeAllAlarms(alarmIds);
                // Calling dataInserted() method of CreateAlarmActivity with the new Medicine_Alarams
                // IDs as argument, one for each time
                ((CreateAlarmActivity) mContext).dataInserted(alarmList);
            }

            mDataBase.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}

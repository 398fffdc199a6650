/*
 * Builds a form for one medicine reminder (name, type, times per day, pills per dose, number of
 * days, start date and up to three times) and saves it through DbHelper, either as a new record or
 * as an update of an existing one. onCreate wires the views and spinners. When the launching
 * intent carries a PillsModel under "edit", it fills the form from that model and swaps Submit for
 * Edit. The time and date pickers call back into onTimeSet and onDateSet, which write both the
 * visible text and the fields that saving later reads. Saving runs checkValidationOfPillsData,
 * which packs the chosen times into time_of_day, and then writePillsData, which parses the start
 * date back from its TextView, stores the record and opens MyMainActivity.
 */
package com.example.pillsreminder.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pillsreminder.R;
import com.example.pillsreminder.adapter.PillsReminderAdapter;
import com.example.pillsreminder.ads.InterstitialAdsSingleton;
import com.example.pillsreminder.analytics.AnalyticsClass;
import com.example.pillsreminder.constants.Constants;
import com.example.pillsreminder.database.DbHelper;
import com.example.pillsreminder.methodClass.MyMethods;
import com.example.pillsreminder.model.DeseasesModel;
import com.example.pillsreminder.model.PillsModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

/**
 * The activity is itself the listener for clicks, time picks and date picks, so every view and
 * dialog reports back into the shared fields below.
 */
public class CreateAlarmActivity extends AppCompatActivity implements View.OnClickListener, TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {
    /**
     * Each alarm id is stamped when its row's time is picked, as the current epoch millis cast to
     * int, which keeps only the low 32 bits of the value.
     */
    public int alarmIdsOne, alarmIdsTwo, alarmIdsThree;
    public MyMethods myMethods;
    AnalyticsClass analyticsClass;
    public int alarm_status = 2;
    public TextView tv_activity_name;
    public ImageView iv_back;
    private DbHelper dbHelper;
    private Cursor cursor;
    private CardView layMedicineName, medicineType, layReminder;
    private EditText etMedicineName;
    private Spinner spinNumOfTime, spinNumOfMedic, spinNumOfDays, spinTotalNumOfMedi;
    private RecyclerView reminder_recycler;
    private TextView tvMedicineType, tvStartingDate;
    private LinearLayout layCapsule, layDrops, layPills, layLiquid, layInjection, layStartingDate, layTimeOne, layTimeTwo, layTimeThree;
    private TextView tvTimeOne, tvTimeTwo, tvTimeThree;
    private ImageView iv_capsule, iv_drops, iv_pills, iv_liquid, iv_injection;
    private Button btnSubmit, btnShowData, btnEdit;
    private String mediName, mediType, mAlarmStartDate;
    /**
     * These hold the hour and minute of the most recent time picked, whichever row it went to.
     * writePillsData passes them to getDates, so the last pick, not the first row, supplies the
     * time used there.
     */
    private int HourOfDay, Minuts, Second;
    /**
     * Each count is the spinner position plus one, so the first item means 1.
     * checkValidationOfPillsData acts only when spinPosNoOfTime is 1, 2 or 3.
     */
    private int spinPosNoOfTime, spinPosNoOfMedi, spinPosNoOfDays, spinPosTotalNoOfMedi;
    private int mYear, mMonth, mDay;
    /**
     * time_of_day holds the times packed on save, one per active row. nextDatesArray holds what
     * getDates returns for the chosen start and day count.
     */
    private String[] time_of_day, nextDatesArray;
    /**
     * This is the time row (1 to 3) that the next onTimeSet result is written to. onClick sets it
     * before the picker opens, and editRecord's loop sets it while refilling rows.
     */
    private int timePickTv;
    private String strTimeOne, strTimeThree, strTimeTwo;
    List<PillsModel> pillsModels;
    public int editMedicineId;
    private PillsReminderAdapter reminderAdapter;
    private PillsModel pillsModel;
    private int alarmId;
    /**
     * These ids match time_of_day entry by entry and are rebuilt on each successful validation.
     */
    private int[] arrayAlarmIds;
    AdRequest adRequest;
    private AdView adView;
    //ad mob interstitial
    private InterstitialAdsSingleton adsSingleton = InterstitialAdsSingleton.getInstance();
    private int intVal = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_alarm);
        //initialization
        myMethods = new MyMethods(this);
        analyticsClass = new AnalyticsClass(this);
        analyticsClass.sendScreenAnalytics(this, "activity_add_pills");

        //methods
        findViews();
        setBanner();
        showInterstitialAd();
        // The spinner adapters are attached only after findViews has looked up the spinners and
        // registered their selection listeners, so those listeners are in place when each spinner
        // reports its first selection.
        addItemsOnSpinnerNumOfTime();
        addItemsOnSpinnerNumOfMedic();
        addItemsOnSpinnerNumOfDays();


        //for edit
        try {
            // The edit path needs the "edit" extra to hold a serialized PillsModel. Any exception
            // raised while reading or applying it is caught and ignored, so onCreate still
            // completes.
            Intent i = getIntent();
            PillsModel model = (PillsModel) i.getSerializableExtra("edit");
            Log.d("pillsSize", model.toString());
            if (model != null) {
                btnEdit.setVisibility(View.VISIBLE);
                btnSubmit.setVisibility(View.GONE);
                editRecord(model);
            }

        } catch (Exception e) {
        }
    }

    /**
     * The shared interstitial is shown only if the singleton's ad has already finished loading.
     * Otherwise nothing is shown, and this method starts no load.
     */
    public void showInterstitialAd() {
        if (adsSingleton.getAd().isLoaded()) {
            adsSingleton.getAd().show();
        }

    }

    /**
     * The banner is loaded with a default request, and the lifecycle methods at the end pause,
     * resume and destroy the same AdView.
     */
    private void setBanner() {
        adView = findViewById(R.id.ad_view);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void findViews() {
        // DbHelper is created here, so every method that reads or writes records depends on
        // findViews having run first.
        dbHelper = new DbHelper(this);

        iv_back = findViewById(R.id.iv_back);
        reminder_recycler = findViewById(R.id.reminder_recycler);

        layMedicineName = findViewById(R.id.lay_medicine_name);
        etMedicineName = findViewById(R.id.et_medicine_name);

        medicineType = findViewById(R.id.medicine_type);
        layCapsule = findViewById(R.id.lay_capsule);
        layDrops = findViewById(R.id.lay_drops);
        layPills = findViewById(R.id.lay_pills);
        layLiquid = findViewById(R.id.lay_liquid);
        layInjection = findViewById(R.id.lay_injection);

        layReminder = findViewById(R.id.lay_reminder);
        layStartingDate = findViewById(R.id.lay_starting_date);
        layTimeOne = findViewById(R.id.lay_time_one);
        layTimeTwo = findViewById(R.id.lay_time_two);
        layTimeThree = findViewById(R.id.lay_time_three);

        tvTimeOne = findViewById(R.id.tv_time_one);
        tvTimeTwo = findViewById(R.id.tv_time_two);
        tvTimeThree = findViewById(R.id.tv_time_three);

        spinNumOfTime = findViewById(R.id.spin_in_one_day);
        spinNumOfMedic = findViewById(R.id.spin_num_of_medic);
        spinNumOfDays = findViewById(R.id.spin_num_of_day);

        tvMedicineType = findViewById(R.id.tv_medicine_type);
        tvStartingDate = findViewById(R.id.tv_starting_date);

        btnSubmit = findViewById(R.id.btnSubmit);
        btnEdit = findViewById(R.id.btnEdit);
        btnShowData = findViewById(R.id.btnShowData);

        iv_capsule = findViewById(R.id.iv_capsule);
        iv_drops = findViewById(R.id.iv_drops);
        iv_pills = findViewById(R.id.iv_pills);
        iv_liquid = findViewById(R.id.iv_liquid);
        iv_injection = findViewById(R.id.iv_injection);

        //set default medicine type
        tvMedicineType.setText("Capsule");
        // Capsule is the default type: its label is set and only its icon gets the highlight
        // background, matching the iv_capsule case in onClick.
        iv_capsule.setBackground(getResources().getDrawable(R.drawable.bg_ovel_shape));


        //set onclick listener
        tvTimeOne.setOnClickListener(this);
        tvTimeTwo.setOnClickListener(this);
        tvTimeThree.setOnClickListener(this);
        layCapsule.setOnClickListener(this);
        layDrops.setOnClickListener(this);
        layPills.setOnClickListener(this);
        layLiquid.setOnClickListener(this);
        layInjection.setOnClickListener(this);
        layStartingDate.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
        btnShowData.setOnClickListener(this);

        iv_capsule.setOnClickListener(this);
        iv_drops.setOnClickListener(this);
        iv_pills.setOnClickListener(this);
        iv_liquid.setOnClickListener(this);
        iv_injection.setOnClickListener(this);


        iv_back.setOnClickListener(this);

        //set spinner item listener
        spinNumOfTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The zero-based position becomes a count (the second item gives 2), and that many
                // time rows are shown. Rows that get hidden have their text reset to "00.00", the
                // text validation treats as unset, while the matching strTime fields keep their
                // values.
                spinPosNoOfTime = adapterView.getSelectedItemPosition() + 1;

                if (spinPosNoOfTime == 1) {
                    layTimeOne.setVisibility(View.VISIBLE);
                    layTimeTwo.setVisibility(View.GONE);
                    layTimeThree.setVisibility(View.GONE);
                    tvTimeTwo.setText("00.00");
                    tvTimeThree.setText("00.00");
                } else if (spinPosNoOfTime == 2) {
                    layTimeOne.setVisibility(View.VISIBLE);
                    layTimeTwo.setVisibility(View.VISIBLE);
                    layTimeThree.setVisibility(View.GONE);
                    tvTimeThree.setText("00.00");
                } else if (spinPosNoOfTime == 3) {
                    layTimeOne.setVisibility(View.VISIBLE);
                    layTimeTwo.setVisibility(View.VISIBLE);
                    layTimeThree.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The chosen pill count is stored as position plus one and saved as is, with no further
        // check.
        spinNumOfMedic.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spinPosNoOfMedi = adapterView.getSelectedItemPosition() + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // The day count, again position plus one, is what writePillsData hands to getDates to
        // produce the start and end of the date range.
        spinNumOfDays.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spinPosNoOfDays = adapterView.getSelectedItemPosition() + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    /**
     * Reads the rows that getSpecificData returns for key into DeseasesModel objects and logs
     * them. The do-while reads the current row before moving, so it relies on the cursor already
     * pointing at a row. Columns 0, 2, 3, 4, 7 and 8 are mapped by position, so a change in the
     * table's column order changes what each setter receives. A null cursor shows a "no data"
     * toast instead.
     */
    public void readDBData(int key) {
        cursor = dbHelper.getSpecificData(key);
        if (cursor != null) {
            do {
                DeseasesModel model = new DeseasesModel();
                model.setId(cursor.getInt(0));
                model.setName(cursor.getString(2));
                model.setIntro(cursor.getString(3));
                model.setCauses(cursor.getString(4));
                model.setSymptoms(cursor.getString(7));
                model.setTreatment(cursor.getString(8));
                Log.i("***", "onCreate: ->" + model.toString());
            } while (cursor.moveToNext());
        } else {
            Toast.makeText(this, "no data", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds the num_of_time array and selects the item equal to "select value";
     * ArrayAdapter.getPosition returns -1 when no item matches. The selection listener, not this
     * assignment, then sets spinPosNoOfTime to the count once the selection is reported.
     */
    public void addItemsOnSpinnerNumOfTime() {
        ArrayAdapter<CharSequence> sArrayAdapter1 = ArrayAdapter.createFromResource(this, R.array.num_of_time, android.R.layout.simple_spinner_item);
        sArrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinNumOfTime.setAdapter(sArrayAdapter1);
        spinPosNoOfTime = sArrayAdapter1.getPosition("select value");
        spinNumOfTime.setSelection(spinPosNoOfTime);
    }

    /**
     * The day spinner is bound the same way from num_of_day, and its listener turns the reported
     * position into spinPosNoOfDays.
     */
    public void addItemsOnSpinnerNumOfDays() {
        ArrayAdapter<CharSequence> sArrayAdapter1 = ArrayAdapter.createFromResource(this, R.array.num_of_day, android.R.layout.simple_spinner_item);
        sArrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinNumOfDays.setAdapter(sArrayAdapter1);
        spinPosNoOfDays = sArrayAdapter1.getPosition("select value");
        spinNumOfDays.setSelection(spinPosNoOfDays);
    }

    /**
     * The pill-count spinner is bound the same way from num_of_medicine, and its listener turns
     * the reported position into spinPosNoOfMedi.
     */
    public void addItemsOnSpinnerNumOfMedic() {
        ArrayAdapter<CharSequence> sArrayAdapter1 = ArrayAdapter.createFromResource(this, R.array.num_of_medicine, android.R.layout.simple_spinner_item);
        sArrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinNumOfMedic.setAdapter(sArrayAdapter1);
        spinPosNoOfMedi = sArrayAdapter1.getPosition("select value");
        spinNumOfMedic.setSelection(spinPosNoOfMedi);
    }

    @Override
    public void onClick(View view) {
        // The time fields record their row in timePickTv before the picker opens, because
        // onTimeSet has no other way to know which row the result belongs to.
        switch (view.getId()) {
            case R.id.tv_time_one:
                timePickTv = 1;
                openTimePicker();
                break;

            case R.id.tv_time_two:
                timePickTv = 2;
                openTimePicker();
                break;

            case R.id.tv_time_three:
                timePickTv = 3;
                openTimePicker();
                break;

            case R.id.lay_starting_date:
                openDatePicker();
                break;
            case R.id.btnEdit:
                // The tag is ADD_RECORD for a new record and UPDATE_RECORD for an edit. It is passed
                // on to writePillsData, which inserts on ADD_RECORD and updates otherwise.
                checkValidationOfPillsData(Constants.UPDATE_RECORD);
                break;
            case R.id.btnSubmit:
                checkValidationOfPillsData(Constants.ADD_RECORD);
                break;
            case R.id.btnShowData:
                showAlarmActivity();
                break;

            case R.id.iv_back:
                finish();
                break;

            //change medicine type capsule,drops,liquid,injection,pills
            case R.id.iv_capsule:
                // Each type case sets the label that writePillsData later saves as mediType,
                // highlights the tapped icon and clears the other four with resource 0.
                tvMedicineType.setText("Capsule");
                iv_capsule.setBackground(getResources().getDrawable(R.drawable.bg_ovel_shape));
                iv_drops.setBackgroundResource(0);
                iv_injection.setBackgroundResource(0);
                iv_liquid.setBackgroundResource(0);
                iv_pills.setBackgroundResource(0);
                break;

            case R.id.iv_drops:
                tvMedicineType.setText("Drops");
                iv_drops.setBackground(getResources().getDrawable(R.drawable.bg_ovel_shape));
                iv_capsule.setBackgroundResource(0);
                iv_injection.setBackgroundResource(0);
                iv_liquid.setBackgroundResource(0);
                iv_pills.setBackgroundResource(0);
                break;

            case R.id.iv_injection:
                tvMedicineType.setText("Injection");
                iv_injection.setBackground(getResources().getDrawable(R.drawable.bg_ovel_shape));
                iv_capsule.setBackgroundResource(0);
                iv_drops.setBackgroundResource(0);
                iv_liquid.setBackgroundResource(0);
                iv_pills.setBackgroundResource(0);
                break;

            case R.id.iv_liquid:
                tvMedicineType.setText("Liquid");
                iv_liquid.setBackground(getResources().getDrawable(R.drawable.bg_ovel_shape));
                iv_capsule.setBackgroundResource(0);
                iv_drops.setBackgroundResource(0);
                iv_injection.setBackgroundResource(0);
                iv_pills.setBackgroundResource(0);
                break;

            case R.id.iv_pills:
                tvMedicineType.setText("Pills");
                iv_pills.setBackground(getResources().getDrawable(R.drawable.bg_ovel_shape));
                iv_capsule.setBackgroundResource(0);
                iv_drops.setBackgroundResource(0);
                iv_injection.setBackgroundResource(0);
                iv_liquid.setBackgroundResource(0);
                break;

            default:
                break;
        }
    }

    @Override
    public void onTimeSet(TimePickerDialog timePickerDialog, int hourOfDay, int minute, int second) {
        // The picker's seconds are passed on, but they appear only in the stored string for times
        // from noon onward.
        menageTime(hourOfDay, minute, second);
    }

    /**
     * Records the hour and minute in the shared fields and builds two strings: display text and
     * the value stored in time_of_day. Hours 12 and up go through convert12 as "h:m:s", so 14, 30,
     * 0 is stored as "14:30:0". Hour 0 shows "12:m AM" but stores "0:m". Other hours, such as 9
     * and 5, show "9:5 AM" and store "9:5". Nothing is zero-padded, and dataInserted reads only
     * the first two ":" parts, so both stored forms parse.
     */
    private void menageTime(int hourOfDay, int minute, int second) {
        HourOfDay = hourOfDay;
        Minuts = minute;
        Second = second;

        //24 hour to 12 hour format for display
        if (hourOfDay >= 12) {
            String time = hourOfDay + ":" + minute + ":" + second;
            setTimeTv(myMethods.convert12(time), time);
        } else if (hourOfDay == 0) {
            setTimeTv("12" + ":" + minute + " AM", hourOfDay + ":" + minute);
        } else {
            setTimeTv(hourOfDay + ":" + minute + " AM", hourOfDay + ":" + minute);
        }
    }

    private void setTimeTv(String toSet, String toSend) {
        // The text, stored value and a fresh alarm id go to the row named by timePickTv; any value
        // other than 1 to 3 changes nothing.
        if (timePickTv == 1) {
            tvTimeOne.setText(toSet);
            strTimeOne = toSend;
            alarmIdsOne = (int) System.currentTimeMillis();
        } else if (timePickTv == 2) {
            tvTimeTwo.setText(toSet);
            strTimeTwo = toSend;
            alarmIdsTwo = (int) System.currentTimeMillis();
        } else if (timePickTv == 3) {
            tvTimeThree.setText(toSet);
            strTimeThree = toSend;
            alarmIdsThree = (int) System.currentTimeMillis();
        }
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int dayOfMonth) {
        //set date
        String date = dayOfMonth + "/" + (month + 1) + "/" + year;
        mDay = dayOfMonth;
        mMonth = month;
        mYear = year;
        tvStartingDate.setText(date);
    }

    public void openTimePicker() {
        Calendar now = Calendar.getInstance();

        // The picker opens at the current hour and minute, with false selecting the 12-hour mode.
        // The chosen time comes back through onTimeSet.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false);
        timePickerDialog.show(getSupportFragmentManager(), "Timepickerdialog");
    }

    public void openDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on today's date, and the chosen date comes back through onDateSet.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    /**
     * Checks the form for the count in spinPosNoOfTime: the trimmed name must be non-empty, then
     * each visible row's text must not contain "00.00". Only when every check passes are
     * time_of_day and arrayAlarmIds rebuilt with exactly that many entries and the save run with
     * tag. The three count blocks are independent ifs, but only one can match, and a count outside
     * 1 to 3 does nothing.
     */
    public void checkValidationOfPillsData(int tag) {
        //get name
        mediName = etMedicineName.getText().toString().trim();
        if (spinPosNoOfTime == 1) {
            if (mediName.isEmpty()) {
                etMedicineName.setError("Please Enter Medicine Name!");
            } else if (tvTimeOne.getText().toString().contains("00.00")) {
                Toast.makeText(this, "Please set first time", Toast.LENGTH_SHORT).show();
            } else {
                time_of_day = new String[1];
                time_of_day[0] = strTimeOne;

                arrayAlarmIds = new int[1];
                arrayAlarmIds[0] = alarmIdsOne;

                if (tag == Constants.ADD_RECORD) {
                    writePillsData(Constants.ADD_RECORD);
                } else {
                    writePillsData(Constants.UPDATE_RECORD);
                }
            }
        }
        if (spinPosNoOfTime == 2) {
            if (mediName.isEmpty()) {
                etMedicineName.setError("Please Enter Medicine Name!");
            } else if (tvTimeOne.getText().toString().contains("00.00") && tvTimeTwo.getText().toString().contains("00.00")) {
                Toast.makeText(this, "Please set first & second time", Toast.LENGTH_SHORT).show();
            } else if (tvTimeOne.getText().toString().contains("00.00")) {
                Toast.makeText(this, "Please set first time", Toast.LENGTH_SHORT).show();
            } else if (tvTimeTwo.getText().toString().contains("00.00")) {
                Toast.makeText(this, "Please set second time", Toast.LENGTH_SHORT).show();
            } else {
                time_of_day = new String[2];
                time_of_day[0] = strTimeOne;
                time_of_day[1] = strTimeTwo;

                arrayAlarmIds = new int[2];
                arrayAlarmIds[0] = alarmIdsOne;
                arrayAlarmIds[1] = alarmIdsTwo;
                if (tag == Constants.ADD_RECORD) {
                    writePillsData(Constants.ADD_RECORD);
                } else {
                    writePillsData(Constants.UPDATE_RECORD);
                }
            }

        }
        if (spinPosNoOfTime == 3) {
            if (mediName.isEmpty()) {
                etMedicineName.setError("Please Enter Medicine Name!");
            } else if (tvTimeOne.getText().toString().contains("00.00") && tvTimeTwo.getText().toString().contains("00.00") && tvTimeThree.getText().toString().contains("00.00")) {
                Toast.makeText(this, "Please set first,second & third time", Toast.LENGTH_SHORT).show();
            } else if (tvTimeOne.getText().toString().contains("00.00") && tvTimeTwo.getText().toString().contains("00.00")) {
                Toast.makeText(this, "Please set first & second time", Toast.LENGTH_SHORT).show();
            } else if (tvTimeOne.getText().toString().contains("00.00") && tvTimeThree.getText().toString().contains("00.00")) {
                Toast.makeText(this, "Please set first & third time", Toast.LENGTH_SHORT).show();
            } else if (tvTimeTwo.getText().toString().contains("00.00") && tvTimeThree.getText().toString().contains("00.00")) {
                Toast.makeText(this, "Please set second & third time", Toast.LENGTH_SHORT).show();
            } else if (tvTimeOne.getText().toString().contains("00.00")) {
                Toast.makeText(this, "Please set first time", Toast.LENGTH_SHORT).show();
            } else if (tvTimeTwo.getText().toString().contains("00.00")) {
                Toast.makeText(this, "Please set second time", Toast.LENGTH_SHORT).show();
            } else if (tvTimeThree.getText().toString().contains("00.00")) {
                Toast.makeText(this, "Please set third time", Toast.LENGTH_SHORT).show();
            } else {
                time_of_day = new String[3];
                time_of_day[0] = strTimeOne;
                time_of_day[1] = strTimeTwo;
                time_of_day[2] = strTimeThree;

                arrayAlarmIds = new int[3];
                arrayAlarmIds[0] = alarmIdsOne;
                arrayAlarmIds[1] = alarmIdsTwo;
                arrayAlarmIds[2] = alarmIdsThree;

                if (tag == Constants.ADD_RECORD) {
                    writePillsData(Constants.ADD_RECORD);
                } else {
                    writePillsData(Constants.UPDATE_RECORD);
                }
            }
        }
    }

    public void writePillsData(int tag) {
        // The start date text must differ from "dd/mm/yyyy"; otherwise only a toast appears and
        // nothing is saved.
        if (tvStartingDate.getText().toString().contains("dd/mm/yyyy")) {
            Toast.makeText(this, "Please set alarm starting date!", Toast.LENGTH_SHORT).show();
        } else {
            // The date is read back from the TextView in d/m/yyyy form, written either by
            // onDateSet or by editRecord from the stored start date. A text without three numeric
            // parts makes parseInt throw here.
            String[] dateArray = tvStartingDate.getText().toString().split("/");
            int dayOfTheMonth = Integer.parseInt(dateArray[0]);
            int monthOfTheYear = Integer.parseInt(dateArray[1]) - 1;
            int year = Integer.parseInt(dateArray[2]);
            // The first and last entries of the array getDates returns become the stored start and
            // end dates.
            nextDatesArray = myMethods.getDates(year, monthOfTheYear, dayOfTheMonth, HourOfDay, Minuts, spinPosNoOfDays);
            String startingDate = nextDatesArray[0];
            String endingDate = nextDatesArray[nextDatesArray.length - 1];
            mediType = tvMedicineType.getText().toString();
            // Both branches send the same analytics event. ADD_RECORD inserts a new record, and
            // any other tag updates the record whose id editRecord stored in editMedicineId.
            if (tag == Constants.ADD_RECORD) {
                analyticsClass.sendEventAnalytics("btn_submit","Clicked");
                dbHelper.addMedicineData(mediName, mediType, spinPosNoOfTime, spinPosNoOfMedi, spinPosNoOfDays, time_of_day, startingDate, endingDate);
            } else {
                analyticsClass.sendEventAnalytics("btn_submit","Clicked");
                dbHelper.editMedicine(editMedicineId, mediName, mediType, spinPosNoOfTime, spinPosNoOfMedi, spinPosNoOfDays, time_of_day, startingDate, endingDate);
            }
            // After saving, MyMainActivity starts with "edit" set to 1, and this activity
            // finishes, so pressing back does not return to the filled form.
            Intent intent = new Intent(this, MyMainActivity.class);
            intent.putExtra("edit",1);
            startActivity(intent);
            finish();

        }
    }

    /**
     * Sets one alarm per entry of time_of_day, pairing entry i with indexes.get(i), so indexes
     * needs at least as many entries as time_of_day. On each pass the start date is parsed from
     * the TextView just as writePillsData does. Each time is split on ":", so both "14:30:0" and
     * "9:5" yield an hour and a minute, and mediName labels every alarm.
     */
    public void dataInserted(List<Integer> indexes) {
        for (int i = 0; i < time_of_day.length; i++) {
            String[] dateArray = tvStartingDate.getText().toString().split("/");
            int dayOfTheMonth = Integer.parseInt(dateArray[0]);
            int monthOfTheYear = Integer.parseInt(dateArray[1]) - 1;
            int year = Integer.parseInt(dateArray[2]);

            String[] timeParts = time_of_day[i].split(":");
            int hour = Integer.parseInt(timeParts[0]);
            int min = Integer.parseInt(timeParts[1]);
            myMethods.setAlarm(year, monthOfTheYear, dayOfTheMonth, hour, min, indexes.get(i), mediName);
        }
    }

    private void showAlarmActivity() {
        // Loads every reminder and passes the list under "pills" to ShowAlarmsActivity. After
        // starting it, this method builds a PillsReminderAdapter over the same list, keeps it only
        // in reminderAdapter and logs each record.
        pillsModels = dbHelper.getAllReminderDetails();

        Bundle b = new Bundle();
        b.putSerializable("pills", (Serializable) pillsModels);
        Intent intent = new Intent(this, ShowAlarmsActivity.class);
        intent.putExtras(b);
        startActivity(intent);
        if (pillsModels.size() > 0) {
            reminderAdapter = new PillsReminderAdapter(this, pillsModels);
            Log.i("***", "pillsModelRecords.size(): " + pillsModels.size());
            for (int i = 0; i < pillsModels.size(); i++) {
                Log.i("***", "pillsModelRecords item : " + pillsModels.get(i).toString());
            }
        } else {
            Log.i("***", "pillsModelRecords.size(): " + pillsModels.size());
        }
    }

    /**
     * Fills the form from a stored record. The days spinner is set from getMedicineDaysLeft and
     * the medicine-count spinner from getMedicineFrequency.
     */
    public void editRecord(PillsModel model) {
        // editMedicineId must be set before a save with UPDATE_RECORD, because writePillsData
        // passes it to editMedicine.
        editMedicineId = model.medicineId;
        String name = model.getMedicineName();
        String type = model.getMedicineType();
        String daysLeft = model.getMedicineDaysLeft();
        String freq = model.getMedicineFrequency();
        String startDate = model.getMedicineStartDate();
        int timeInOneDay = model.getMedicineTimeInDay();
        List<String> timeArrayList = model.getTimeOfDays();
        String[] timeArray = new String[timeArrayList.size()];

        // Each stored time is converted by convert24, split on ":", and fed through menageTime
        // with timePickTv set to row i+1. This fills the rows and strTime fields as a manual pick
        // would, stamps new alarm ids and leaves HourOfDay and Minuts at the last stored time. A
        // fourth or later time matches no row in setTimeTv.
        for (int i = 0; i < timeArrayList.size(); i++) {
            String time24 = myMethods.convert24(timeArrayList.get(i));
            String[] timeParts = time24.split(":");
            int hour = Integer.parseInt(timeParts[0]);
            int min = Integer.parseInt(timeParts[1]);
            timePickTv = i + 1;
            menageTime(hour, min, 0);
        }

        etMedicineName.setText(name);
        tvMedicineType.setText(type);
        tvStartingDate.setText(startDate);
        // The spinners are set after the time rows. When the times-per-day spinner reports its new
        // selection, its listener hides the extra rows, resets their text and recomputes
        // spinPosNoOfTime, just as the other two listeners recompute their counts.
        getSpinDays(daysLeft);
        getSpinfreq(freq);
        getMediTimeInDay(timeInOneDay);
    }

    /**
     * Rebuilds the day adapter and selects the stored count minus one, so "7" selects position 6.
     * Integer.valueOf throws on a non-number here, which in the edit path ends in onCreate's
     * catch.
     */
    private void getSpinDays(String daysLeft) {
        ArrayAdapter<CharSequence> sArrayAdapter1 = ArrayAdapter.createFromResource(this, R.array.num_of_day, android.R.layout.simple_spinner_item);
        sArrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinNumOfDays.setAdapter(sArrayAdapter1);
        spinPosNoOfDays = sArrayAdapter1.getPosition("select value");
        spinNumOfDays.setSelection(Integer.valueOf(daysLeft) - 1);
    }

    /**
     * Uses the same count-minus-one mapping for the pill count, but a non-numeric freq is caught
     * and printed, leaving the spinner on its default selection.
     */
    private void getSpinfreq(String freq) {
        ArrayAdapter<CharSequence> sArrayAdapter = ArrayAdapter.createFromResource(this, R.array.num_of_medicine, android.R.layout.simple_spinner_item);
        sArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinNumOfMedic.setAdapter(sArrayAdapter);
        try {
            spinPosNoOfMedi = sArrayAdapter.getPosition("select value");
            spinNumOfMedic.setSelection(Integer.valueOf(freq) - 1);
        } catch (NumberFormatException n) {
            n.printStackTrace();
        }
    }

    /**
     * timeInOneDay is already an int, so 2 selects position 1, and the listener then shows two
     * time rows and hides the third.
     */
    private void getMediTimeInDay(int timeInOneDay) {
        ArrayAdapter<CharSequence> sArrayAdapter = ArrayAdapter.createFromResource(this, R.array.num_of_time, android.R.layout.simple_spinner_item);
        sArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinNumOfTime.setAdapter(sArrayAdapter);
        try {
            spinPosNoOfTime = sArrayAdapter.getPosition("select value");
            spinNumOfTime.setSelection(timeInOneDay - 1);
        } catch (NumberFormatException n) {
            n.printStackTrace();
        }
    }

    public void sendEditRecord() {

    }

    @Override
    public void onPause() {
        // The banner is paused before the superclass pause, resumed after the superclass resume,
        // and destroyed before the superclass destroy.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a resume that happens without setBanner having assigned adView.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Destroying the AdView here releases the banner together with the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}

/*
 * Serializable record of one medicine's schedule: its name, type, frequency, start and end dates,
 * days left, times of day and alarm data. Because it implements Serializable, it can travel as an
 * Intent extra or inside a Bundle, as the reminder list fragment does for both the list and the
 * edit request. When it is serialized, every field is written, including the lists, so any list
 * set on it must be serializable at runtime.
 */
package com.example.pillsreminder.model;

import java.io.Serializable;
import java.util.List;

public class PillsModel implements Serializable {

    /**
     * Some fields are public and some are private, so callers may read the public ones directly
     * instead of through the getters.
     */
    public int medicineId;
    private int alarmId;
    public String medicineName;
    public String medicineType;
    public String medicineDaysLeft;
    public String medicineFrequency;
    public String medicineStartDate;
    public String medicineEndDate;
    public List<String> medicineDate;
    private List<String> datesOfAlarm;
    private List<String> timeOfDays;
    /**
     * medicineQty has no getter or setter and is reached only as a public field.
     */
    public int medicineQty;
    public int medicineTimeInDay;
    private int alarmStatus;


    public PillsModel() {
    }

    /**
     * Argument order differs from field order: the end date comes before the frequency and the
     * start date. This constructor does not set alarmId, alarmStatus, medicineDate, datesOfAlarm
     * or medicineQty, so those keep 0 or null.
     */
    public PillsModel(int medicineId, String medicineName, String medicineType, String medicineDaysLeft, String medicineEndDate, String medicineFrequency, String medicineStartDate, List<String> timeOfDay, int medicineTimeInDay) {
        this.medicineId = medicineId;
        this.medicineName = medicineName;
        this.medicineType = medicineType;
        this.medicineDaysLeft = medicineDaysLeft;
        this.medicineFrequency = medicineFrequency;
        this.medicineStartDate = medicineStartDate;
        this.medicineEndDate = medicineEndDate;
        this.timeOfDays = timeOfDay;
        this.medicineTimeInDay = medicineTimeInDay;

    }

    public int getMedicineTimeInDay() {
        return medicineTimeInDay;
    }

    public void setMedicineTimeInDay(int medicineTimeInDay) {
        this.medicineTimeInDay = medicineTimeInDay;
    }

    public String getMedicineStartDate() {
        return medicineStartDate;
    }

    public void setMedicineStartDate(String medicineStartDate) {
        this.medicineStartDate = medicineStartDate;
    }

    public String getMedicineEndDate() {
        return medicineEndDate;
    }

    public void setMedicineEndDate(String medicineEndDate) {
        this.medicineEndDate = medicineEndDate;
    }

    public int getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(int alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    public String getMedicineType() {
        return medicineType;
    }

    public void setMedicineType(String medicineType) {
        this.medicineType = medicineType;
    }

    public String getMedicineDaysLeft() {
        return medicineDaysLeft;
    }

    public void setMedicineDaysLeft(String medicineDaysLeft) {
        this.medicineDaysLeft = medicineDaysLeft;
    }

    public String getMedicineFrequency() {
        return medicineFrequency;
    }

    public void setMedicineFrequency(String medicineFrequency) {
        this.medicineFrequency = medicineFrequency;
    }

    public List<String> getMedicineDate() {
        return medicineDate;
    }

    public void setMedicineDate(List<String> medicineDate) {
        this.medicineDate = medicineDate;
    }

    public List<String> getDatesOfAlarm() {
        return datesOfAlarm;
    }

    public void setDatesOfAlarm(List<String> datesOfAlarm) {
        this.datesOfAlarm = datesOfAlarm;
    }

    public List<String> getTimeOfDays() {
        return timeOfDays;
    }

    public void setTimeOfDays(List<String> timeOfDays) {
        this.timeOfDays = timeOfDays;
    }

    public int getMedicineId() {
        return medicineId;
    }

    public void setMedicineId(int medicineId) {
        this.medicineId = medicineId;
    }


    /**
     * Gives the number of times of day rather than the times themselves, and leaves out the dates,
     * quantity and alarm fields. timeOfDays must not be null here, or size() throws
     * NullPointerException.
     */
    @Override
    public String toString() {
        return "PillsModel{" +
                "medicineId=" + medicineId +
                ", medicineName='" + medicineName + '\'' +
                ", medicineType='" + medicineType + '\'' +
                ", medicineDaysLeft='" + medicineDaysLeft + '\'' +
                ", medicineFrequency='" + medicineFrequency + '\'' +
                ", medicineDate='" + medicineDate + '\'' +
                ", timeOfDays items =>" + timeOfDays.size() +
                '}';
    }
}

/*
 * Serializable holder for one medicine's reminders: its id, its frequency, its reminder times and
 * a status value for each. The times and statuses are kept in two separate lists. Nothing in this
 * class checks that the two lists are the same length or in matching order.
 */
package com.example.pillsreminder.model;

import java.io.Serializable;
import java.util.List;

public class Reminders implements Serializable {

    public int medicineId;

    public String medicine_Frequency;

    public List<String> reminderTimes;

    public List<Integer> reminderStatus;


    public Reminders() {
    }

    /**
     * Stores the given list references directly, so later changes to those lists are visible
     * through this object.
     */
    public Reminders(int id,String frequency,List<String>reminderTimes,List<Integer>reminderStatus) {
        this.medicineId=id;
        this.medicine_Frequency=frequency;
        this.reminderTimes=reminderTimes;
        this.reminderStatus=reminderStatus;
    }

    public int getMedicineId() {
        return medicineId;
    }

    public void setMedicineId(int medicineId) {
        this.medicineId = medicineId;
    }

    public String getMedicine_Frequency() {
        return medicine_Frequency;
    }

    public void setMedicine_Frequency(String medicine_Frequency) {
        this.medicine_Frequency = medicine_Frequency;
    }

    public List<String> getReminderTimes() {
        return reminderTimes;
    }

    public void setReminderTimes(List<String> reminderTimes) {
        this.reminderTimes = reminderTimes;
    }

    public List<Integer> getReminderStatus() {
        return reminderStatus;
    }

    public void setReminderStatus(List<Integer> reminderStatus) {
        this.reminderStatus = reminderStatus;
    }

    /**
     * Prints both lists in full, each entry included.
     */
    @Override
    public String toString() {
        return "Reminders{" +
                "medicineId=" + medicineId +
                ", medicine_Frequency='" + medicine_Frequency + '\'' +
                ", reminderTimes=" + reminderTimes +
                ", reminderStatus=" + reminderStatus +
                '}';
    }
}

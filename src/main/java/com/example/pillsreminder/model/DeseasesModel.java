/*
 * Holds one medical dictionary entry as an int id and five text sections: name, introduction,
 * causes, symptoms and treatment. The full constructor and the setters fill the fields. The
 * getters return the five text sections, while the id is only written and is otherwise read by
 * toString.
 */
package com.example.pillsreminder.model;

import java.io.Serializable;

/**
 * One medical dictionary entry from the recipes table. Serializable so it can travel in Intent
 * extras.
 */
public class DeseasesModel implements Serializable {

    private int id;
    private String name;
    private String intro;
    private String causes;
    private String symptoms;
    private String treatment;

    public DeseasesModel() {
    }

    /**
     * Takes the fields in column order, so callers must pass the five strings in the order name,
     * intro, causes, symptoms, treatment; swapping two of them compiles but mislabels the
     * sections.
     */
    public DeseasesModel(int id, String name, String intro, String causes, String symptoms, String treatment) {
        this.id = id;
        this.name = name;
        this.intro = intro;
        this.causes = causes;
        this.symptoms = symptoms;
        this.treatment = treatment;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getCauses() {
        return causes;
    }

    public void setCauses(String causes) {
        this.causes = causes;
    }

    public String getSymptoms() {
        return symptoms;
    }

    public void setSymptoms(String symptoms) {
        this.symptoms = symptoms;
    }

    public String getTreatment() {
        return treatment;
    }

    public void setTreatment(String treatment) {
        this.treatment = treatment;
    }

    @Override
    public String toString() {
        // Prints only id and name, so two entries with the same name but different text look the
        // same in logs.
        return "DeseasesModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}

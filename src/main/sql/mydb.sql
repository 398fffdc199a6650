-- Source of the asset database mydb.db, which build/android.sh makes with sqlite3.
-- DbHelper reads these tables by column position, so the column order matters.
PRAGMA user_version = 1;

CREATE TABLE recipes (
    id INTEGER PRIMARY KEY,
    category TEXT,
    name TEXT,
    introduction TEXT,
    causes TEXT,
    diagnosis TEXT,
    prevention TEXT,
    symptoms TEXT,
    treatment TEXT
);

CREATE TABLE Medicines (
    Medicine_Id INTEGER PRIMARY KEY AUTOINCREMENT,
    M_Name TEXT,
    M_Type TEXT,
    M_Tot_Qty INTEGER,
    M_Frequency INTEGER,
    M_Days INTEGER,
    M_Time_In_Day INTEGER
);

CREATE TABLE Medicine_Alarms (
    Id INTEGER PRIMARY KEY AUTOINCREMENT,
    M_Id INTEGER,
    Cu_Date TEXT,
    A_Time TEXT,
    A_Status INTEGER,
    Ex_Date TEXT
);

/*
 * Holds fixed application ids built from DeviceInfo's organisation and app names, and a table of
 * localized hint texts asking for a name.
 */
package com.brirevel.kb.util;

public final class AppConstants {
    /**
     * Built once when the class initializes, so DeviceInfo must already return both names then;
     * the form is com.<org>.lite.<app>.
     */
    public static final String liteAppId = "com." + DeviceInfo.getOrgName() + ".lite." + DeviceInfo.getAppName();

    /**
     * The same id as liteAppId with a .gp suffix appended.
     */
    public static final String liteGpAppId = "com." + DeviceInfo.getOrgName() + ".lite." + DeviceInfo.getAppName() + ".gp";

    public static final String[] nameHints = new String[]{
            "Enter name",
            "输入姓名",
            "Wprowadź imię i nazwisko",
            "Name eingeben",
            "Введите название",
            "Sasis le nom",
            "Ilagay ang pangalan",
            "Zadej název",
            "Masukkan nama",
            "Inserir nome",
            "ป้อนชื่อ",
            "Ad girin",
            "Введіть ім'я",
            "Introducir nombre",
            "Inserisci il nome",
            "Masukkan nama",
            "Nhập tên",
            "नाम दर्ज",
            "Ingiza jina",
            "ስም አስገባ",
            "أدخل الاسم"
    };
}

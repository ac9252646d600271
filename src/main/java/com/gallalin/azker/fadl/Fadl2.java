package com.gallalin.azker.fadl;

/**
 * One adhkar row: its text, its repeat label and the asset path of its sound (for example
 * "sound/sabah5.aac").
 */
public class Fadl2 {
    private String thought;
    private String subtitle;
    private String namefile;
    private boolean flag;

    public Fadl2(String thought, String subtitle, String namefile, boolean flag) {
        this.thought = thought;
        this.subtitle = subtitle;
        this.namefile = namefile;
        this.flag = flag;
    }

    public String getThought() {
        return thought;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String namefile() {
        return namefile;
    }
}

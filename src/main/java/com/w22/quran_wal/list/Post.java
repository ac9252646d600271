/*
 * Holds one surah title shown as a row by AdpterPost.
 */
package com.w22.quran_wal.list;

public class Post {

    private String title_sor;




    public Post(String title_sor) {
        this.title_sor = title_sor;
    }

    public String getTitle_sor() {
        return title_sor;
    }

    public void setTitle_sor(String title_sor) {
        this.title_sor = title_sor;
    }


}

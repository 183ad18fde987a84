/*
 * Base of the stored feed cards. The ORM maps the annotated fields to columns, and subclasses
 * supply the layout. The creation date is stamped from a counter shared by all cards.
 */
package com.base.consult.data.card;

import com.obravia.android.core.data.adapters.IBindable;
import com.obravia.android.core.data.orm.annotation.Column;
import com.obravia.android.core.data.orm.annotation.PrimaryKey;
import com.obravia.android.core.data.orm.base.BaseEntity;
import com.obravia.android.core.util.ISO8601Date;

/**
 * A feed card as stored in the database: its type picks the card class and layout, and config
 * holds the card data as JSON.
 */
public abstract class CprCard implements BaseEntity, IBindable {

    /**
     * The last creation date handed out, so cards stored within one millisecond still sort in the
     * order they were stored.
     */
    private static long sLastCreationDate = 0;

    /**
     * Generated by the ORM on insert and exposed as a string through getId.
     */
    @Column
    @PrimaryKey(generate = true)
    private int id;

    @Column
    private String title = "";

    @Column
    private String description = "";

    /**
     * Stays -1 unless a constructor sets a real card type.
     */
    @Column
    private int type = -1;

    @Column
    private String config = "";

    /**
     * Null until stampCreationDate runs.
     */
    @Column
    private ISO8601Date creationDate;

    @Column
    private boolean deleted = false;

    @Column
    private int state = 0;

    public CprCard() {
    }

    public CprCard(String title, String description, int type, String config) {
        this.title = title;
        this.description = description;
        this.type = type;
        this.config = config;
    }

    /**
     * Sets the creation date when the card is first stored.
     */
    void stampCreationDate() {
        // The lock guards the static counter, which every card instance shares.
        synchronized (CprCard.class) {
            // Example: two cards stamped in the same millisecond 1000 get 1000 and 1001; if the
            // clock steps back, the new date is still the last one plus one.
            sLastCreationDate = Math.max(System.currentTimeMillis(), sLastCreationDate + 1);
            creationDate = new ISO8601Date(sLastCreationDate);
        }
    }

    @Override
    public String getId() {
        return String.valueOf(id);
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public int getType() {
        return type;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * @return the layout that shows this card
     */
    public abstract int getCardLayout();
}

/*
 * Database entity for one consult card, stored through ConsultCardRepo, that a list adapter can
 * bind. Text columns default to empty strings, and -1 marks usage percentage, priority and type as
 * not set. The getters read that marker back: getUsagePercentage reports 100 whenever no valid
 * percentage is stored. The minimised flag lives beside the columns but carries no @Column
 * annotation.
 */
package com.base.consult.data.card.consult;

import android.content.Context;

import com.obravia.android.core.data.adapters.IBindable;
import com.obravia.android.core.data.orm.annotation.Column;
import com.obravia.android.core.data.orm.annotation.Entity;
import com.obravia.android.core.data.orm.annotation.PrimaryKey;
import com.obravia.android.core.data.orm.annotation.Version;
import com.obravia.android.core.data.orm.base.BaseEntity;
import com.base.consult.R;
import com.base.consult.data.database.repo.ConsultCardRepo;

@Entity(repositoryClass = ConsultCardRepo.class)
public class ConsultCard implements BaseEntity, IBindable {

    public static final int TYPE_USER_INFO = 1;
    public static final int TYPE_CONSULT = 2;
    public static final int TYPE_DATA_GUARD = 3;


    /**
     * Column names for queries; each string matches the name of the field it stands for.
     */
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_PRIORITY = "priority";
    public static final String COLUMN_CONSULTID = "consultId";

    @Column
    private String title = "";

    @Column
    private String description = "";

    @Column
    private String dateInfo = "";

    @Column
    private String lastActivity = "";

    @Column
    private String usageInfo = "";

    @Column
    private String extraInfo = "";

    /**
     * -1 means no usage stats. setUsagePercentage may also store null, which hasUsageStats treats
     * the same way.
     */
    @Column
    private Integer mUsagePercentage = -1;

    @Column
    private Boolean usageFree = false;

    @Column
    private String footnote = "";

    @Column
    private Integer priority = -1;

    @Column
    private boolean unlimited = false;

    /**
     * defined by constants TYPE_XXX in {@link ConsultCard}
     * set via {@link ConsultCard#setType(int)}
     */
    @Column(version = @Version(since = 2))
    private int type = -1;

    /**
     * Generated by the ORM. Until a value is assigned, it holds Java's default 0, so getId returns
     * "0".
     */
    @Column
    @PrimaryKey(generate = true)
    private int id;

    @Column
    private Integer consultId;


    private boolean mIsMinimised;

    public ConsultCard() {
    }

    /**
     * Leaves all other columns at their defaults, with type -1 until setType is called.
     */
    public ConsultCard(int consultId) {
        this.consultId = consultId;
    }

    @Override
    public String getId() {
        return String.valueOf(id);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDateInfo(String dateInfo) {
        this.dateInfo = dateInfo;
    }

    public void setLastActivity(String lastActivity) {
        this.lastActivity = lastActivity;
    }

    public void setUsageInfo(String usageInfo) {
        this.usageInfo = usageInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setUsagePercentage(Integer usagePercentage) {
        mUsagePercentage = usagePercentage;
    }

    public void setUsageFree(Boolean usageFree) {
        this.usageFree = usageFree;
    }

    public void setFootnote(String footnote) {
        this.footnote = footnote;
    }

    public String getUsageInfo() {
        return usageInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDateInfo() {
        return dateInfo;
    }

    /**
     * For example, a stored -1 or null yields 100, while 0 yields 0 and 45 yields 45.
     */
    public Integer getUsagePercentage() { return hasUsageStats() ? mUsagePercentage : 100; }

    public Boolean getUsageFree() {
        return usageFree;
    }

    public Integer getPriority() {
        return priority;
    }

    public Integer getConsultId() {
        return consultId;
    }

    public void setConsultId(Integer consultId) {
        this.consultId = consultId;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setUnlimited(boolean unlimited) {
        this.unlimited = unlimited;
    }

    @Override
    public int getViewType() {
        // Every consult card reports the same view type, 0, whatever its type column holds.
        return 0;
    }

    public boolean hasUsageStats() {
        return mUsagePercentage != null && mUsagePercentage >= 0;
    }

    public boolean isMinimised() {
        return mIsMinimised;
    }

    public void setIsMinimised(boolean isMinimised) {
        this.mIsMinimised = isMinimised;
    }

    public Boolean isGeneralInfoCard(Context ctx) {
        // A card counts as general info by its type or when its title equals the
        // user_info_card_title string ignoring case. So a card still at type -1 can match by title
        // alone.
        if (type == TYPE_USER_INFO ||
                title.equalsIgnoreCase(ctx.getString(R.string.user_info_card_title))) {
            return true;
        } else {
            return false;
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "ConsultCard{" +
                "title='" + title + '\'' +
                ", priority=" + priority +
                '}';
    }

    public Boolean isUnlimited() {
        return unlimited;
    }
}

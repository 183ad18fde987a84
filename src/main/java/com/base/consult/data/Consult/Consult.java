package com.base.consult.data.Consult;

import com.obravia.android.core.data.orm.annotation.Column;
import com.obravia.android.core.data.orm.annotation.Entity;
import com.obravia.android.core.data.orm.annotation.PrimaryKey;
import com.obravia.android.core.data.orm.base.BaseEntity;
import com.base.consult.Utils.BtwCleaner;
import com.base.consult.data.database.repo.ConsultRepo;

@Entity(repositoryClass = ConsultRepo.class)
public class Consult implements BaseEntity {
	
	public final static String COLUMN_ID = "_id";
	public final static String COLUMN_USER_MSISDN = "userMsisdn";
	
	@Column
	@PrimaryKey(generate = true)
	private int id;
	
	@Column
	private String userMsisdn = "";


    @Column
    private String unbilledUsage = "";


	public Consult() {
		
	}
	
	public Consult(String userMsisdn) {
		this.userMsisdn = userMsisdn;
	}
	
	/**
	 * The int key is returned as text, so a record that was never stored gives "0".
	 */
	@Override
	public String getId() {
		return String.valueOf(id);
	}

	public String getUserMsisdn() {
		return userMsisdn;
	}
	
	public String getUnbilledUsageFormatted() {
		String usage = "";
		if(unbilledUsage != null && !"".equals(unbilledUsage)) {
			usage = BtwCleaner.getInstance().cleanBtw(unbilledUsage);
		}
		return usage;
	}

    public String getUnbilledUsageFormattedWithTaxInfo() {
        String usage = "";
        if(unbilledUsage != null && !"".equals(unbilledUsage)) {
            usage = BtwCleaner.getInstance().cleanNumberDot(unbilledUsage);
        }
        return usage;
    }


    public void setUnbilledUsage(final String unbilledUsage) {
        this.unbilledUsage = unbilledUsage;
    }

}

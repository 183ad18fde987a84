package com.base.consult.data.Consult;

import com.obravia.android.core.data.orm.annotation.Column;
import com.obravia.android.core.data.orm.annotation.Entity;
import com.obravia.android.core.data.orm.annotation.PrimaryKey;
import com.obravia.android.core.data.orm.base.BaseEntity;
import com.base.consult.data.database.repo.ConsultFooterRepo;

@Entity(repositoryClass = ConsultFooterRepo.class)
public class ConsultFooter implements BaseEntity {

	public final static String COLUMN_ID = "_id";
	public final static String COLUMN_MESSAGE = "message";
	/**
	 * consultId is a String, the same type that Consult.getId returns.
	 */
	public final static String COLUMN_CONSULT_ID = "consultId";
	
	@Column
	@PrimaryKey(generate = true)
	private int id;
	
	@Column
	private String message = "";
	
	@Column
	private String consultId = "";

	public ConsultFooter() {
		//empty constructor needed for the DbOrm. 
	}
	
	public ConsultFooter( String message, String consultId) {
	
		this.message = message;
		this.consultId = consultId;
	}
	
	/**
	 * Returns the int key as text; a footer that was never stored keeps the default 0.
	 */
	@Override
	public String getId() {
		return String.valueOf(id);
	}

	public String getMessage() {
		return message;
	}
}

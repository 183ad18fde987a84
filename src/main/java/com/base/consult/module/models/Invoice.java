/*
 * Maps an ApiInvoice to a stored invoice row and offers helpers that locate its PDF in the app's
 * external files directory and work out its download state. The issue date is kept as the API
 * string and as epoch milliseconds, both set together by setIssueDate. Download state has two
 * layers: the stored isDownloading flag and the in-memory mState, which getState fills lazily from
 * the PDF's existence and that flag, and which setState overwrites while syncing the flag. File
 * name, file Uri and unique identifier all derive from documentId and invoiceNumber.
 */
package com.base.consult.module.models;

import android.content.Context;
import android.net.Uri;

import com.obravia.android.core.data.orm.annotation.Column;
import com.obravia.android.core.data.orm.annotation.Entity;
import com.obravia.android.core.data.orm.annotation.PrimaryKey;
import com.obravia.android.core.data.orm.base.BaseEntity;
import com.obravia.android.core.helper2.LogcatHelper;
import com.base.consult.Utils.DateUtils;
import com.base.consult.module.data.InvoiceRepo;
import com.base.consult.module.data.api.ApiInvoice;

import java.io.File;

import org.jetbrains.annotations.Nullable;

@Entity(repositoryClass = InvoiceRepo.class)
public class Invoice implements BaseEntity {
    /**
     * Each constant's text matches the field of the same name below.
     */
    public static final String COLUMN_DOCUMENT_ID = "documentId";
    public static final String COLUMN_INVOICENUMBER = "invoiceNumber";
    public static final String COLUMN_ISSUEDATE = "issueDate";
    public static final String COLUMN_ISSUEDATE_MS = "issueDateMs";
    public static final String COLUMN_AMOUNT = "amount";
    public static final String TAG = "base_invoice_model";

    /**
     * Generated primary key; getId returns it as text.
     */
    @PrimaryKey(generate = true)
    @Column
    private int id;

    @Column
    private String documentId;

    @Column
    private String invoiceNumber;

    @Column
    private String issueDate;

    @Column
    private Float amount;

    @Column
    private Long issueDateMs;

    // TODO: HOW WILL App know if invoice should queue on download because of no connectivity AND relaunching of app
    @Column
    private Boolean isDownloading = false;

    @Column
    private Boolean mIsNew = true;

    private InvoiceState mState = InvoiceState.UNKNOWN;

    public Invoice(){

    }

    /**
     * A null ApiInvoice only logs at debug level, leaving the data fields null while the flags and
     * state keep their defaults.
     */
    public Invoice(ApiInvoice invoice){
        if (invoice != null) {
            this.invoiceNumber = invoice.invoiceNumber;
            this.documentId = invoice.documentId;
            this.amount = invoice.amount;
            this.setIssueDate(invoice.issueDate);
        } else {
            LogcatHelper.get().d(TAG, "Parsing api invoice to db invoice, api invoice is null...");
        }
    }

    public void setIssueDate(String time) {
        this.issueDate = time;
        // Parses the string with DateUtils' ddMMyyyy parser and keeps its epoch milliseconds;
        // getTime is called on the result, so the string must parse.
        this.issueDateMs = DateUtils.getInstance().parseDateFromddMMyyyy(time).getTime();
    }

    public Float getAmount() {
        return this.amount;
    }

    public String getDocumentId(){
        return this.documentId;
    }

    public String getInvoiceNumber(){
        return this.invoiceNumber;
    }

    public String getIssueDate(){
        return this.issueDate;
    }

    public InvoiceState getState(Context context) {
        // Only UNKNOWN is resolved here; any other state is returned as cached, even if the file
        // has since appeared or vanished. An existing PDF takes precedence over the downloading
        // flag.
        if (this.mState == InvoiceState.UNKNOWN) {
            File pdfFile = getPdfFile(context);
            if (pdfFile.exists()) {
                this.mState = InvoiceState.DOWNLOADED;
            } else {
                if(this.isDownloading){
                    this.mState = InvoiceState.DOWNLOADING;
                } else {
                    this.mState = InvoiceState.NOT_DOWNLOADED;
                }
            }
        }

        return mState;
    }

    public void setState(InvoiceState state){
        // isDownloading becomes true only for DOWNLOADING, so the column always mirrors the last
        // state set here.
        if(state == InvoiceState.DOWNLOADING){
            this.isDownloading = true;
        } else {
            this.isDownloading = false;
        }

        this.mState = state;
    }

    public File getPdfFile(Context context) {
        // The path is the save directory, a slash, then the file name.
        return new File(Invoice.getSaveDirectory(context) + "/" + this.getFileName());
    }

    private String getFileName(){
        // For documentId D1 and invoice number 42 this yields D1_42.pdf.
        return this.getDocumentId() + "_" + this.getInvoiceNumber() + ".pdf";
    }

    public Uri getFileUri(Context context){
        StringBuilder builder = new StringBuilder();
        builder.append("file://");
        builder.append(Invoice.getSaveDirectory(context));
        builder.append("/");
        builder.append(this.getFileName());

        return Uri.parse(builder.toString());
    }

    @Nullable
    public static File getSaveDirectory(Context context){
        // Returns the directory on the primary external filesystem — that is somewhere on getExternalStorageDirectory()
        return context.getExternalFilesDir(null);
    }

    public Boolean isNew(){
        return this.mIsNew;
    }

    public void setNew(Boolean value){
        this.mIsNew = value;
    }

    public Long getIssueDateMs(){
        return this.issueDateMs;
    }

    @Override
    public String getId() {
        return String.valueOf(this.id);
    }

    public String getUniqueIdentifier(){
        // Same text as the PDF file name without its .pdf extension.
        return this.getDocumentId() + "_" + this.getInvoiceNumber();
    }

    public enum InvoiceState{
        /**
         * UNKNOWN means getState has not yet worked the state out.
         */
        UNKNOWN, NOT_DOWNLOADED, DOWNLOADED, DOWNLOADING
    }
}

/*
 * Built from a server message, stored by the ORM through FeelGoodRepo, and able to fetch its page
 * into a file under the app's files directory named after the id. downloadHtml marks the object
 * busy until Ion's callback arrives and deletes the file after any failed or non-2xx download. It
 * then passes the unchanged error and result on to the caller.
 */
package com.base.consult.module.data.model.repo;

import android.content.Context;

import com.obravia.android.core.data.orm.annotation.Column;
import com.obravia.android.core.data.orm.annotation.Entity;
import com.obravia.android.core.data.orm.annotation.PrimaryKey;
import com.obravia.android.core.data.orm.base.BaseEntity;
import com.base.consult.module.api.FeelGoodResponse;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Persisted feel-good message. The id is the server's message id; the page the message shows is
 * downloaded from url into a local html file.
 */
@Entity(repositoryClass = FeelGoodRepo.class)
public class FeelGood implements BaseEntity {
    /**
     * Format of the start and end dates in the feel-good list, e.g. 31/12/2015.
     */
    private static final String DATE_FORMAT = "dd/MM/yyyy";

    /**
     * The server id in string form and the primary key, so a message with the same id maps to the
     * same row and the same html file.
     */
    @PrimaryKey
    @Column
    private String id;

    /**
     * Filled from the message's content field and used as the download address.
     */
    @Column
    private String url;

    @Column
    private String contractType;

    @Column
    private String brand;

    @Column
    private String language;

    @Column
    private String type;

    /**
     * Start and end in epoch milliseconds.
     */
    @Column
    private long start;

    @Column
    private long end;

    @Column
    private int height;

    @Column
    private int width;

    @Column
    private boolean deleted = false;

    /**
     * Not a Column, so it is not stored, and a loaded object always starts false.
     */
    private boolean mDownloadingHtml = false;

    public FeelGood() {
    }

    /**
     * A date that does not parse becomes 0, so a message with a bad end date counts as ended.
     */
    public FeelGood(FeelGoodResponse.FeelGoodMessageResponse message) {
        id = String.valueOf(message.id);
        url = message.content;
        contractType = message.contractType;
        brand = message.brand;
        language = message.language;
        type = message.type;
        // The dates parse to midnight of that day in the device's default time zone.
        start = parseDate(message.start);
        end = parseDate(message.end);
        height = message.height;
        width = message.width;
    }

    private static long parseDate(String date) {
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * The local copy of the message's page; it exists only once downloaded.
     */
    public File getFeelGoodHtmlFile(Context context) {
        // Example: id 42 gives feelgood_42.html; the name depends only on the id, so a new
        // download overwrites the old page.
        return new File(context.getFilesDir(), "feelgood_" + id + ".html");
    }

    /**
     * Downloads the page into getFeelGoodHtmlFile. A failed or cancelled download (no response)
     * leaves no file behind.
     */
    public void downloadHtml(Context context, final FutureCallback<Response<File>> callback) {
        // Set before the request starts and cleared only in the callback, so isDownloadingHtml
        // stays true for the whole transfer.
        mDownloadingHtml = true;
        final File file = getFeelGoodHtmlFile(context);
        // Ion runs the request asynchronously, streams the body into the file and then calls back.
        Ion.with(context).load(url).write(file).withResponse().setCallback(new FutureCallback<Response<File>>() {
            @Override
            public void onCompleted(Exception e, Response<File> result) {
                // Cleared before the caller's callback runs, so the caller sees the download as
                // finished.
                mDownloadingHtml = false;
                // Any exception, a missing result, or a status outside 200 to 299, such as 404,
                // removes the written file.
                if (e != null || result == null || result.getHeaders().code() < 200 || result.getHeaders().code() >= 300) {
                    file.delete();
                }
                // The caller gets the original error and result even when the file was deleted, so
                // a 404 result arrives with e null.
                callback.onCompleted(e, result);
            }
        });
    }

    public boolean isDownloadingHtml() {
        return mDownloadingHtml;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContractType() {
        return contractType;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}

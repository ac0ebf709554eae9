/*
 * Realm-persisted description of an installed book: book, project and user ids, project version,
 * format, ISBN, title, subtitle, description, authors, cover, update infos and metas as strings,
 * plus installation and export dates. The class has only a no-arg constructor and plain accessors,
 * so every field starts null and is filled through setters, which on a managed instance must run
 * inside a Realm write transaction. There is no primary key, so the same bookId can appear in more
 * than one row.
 */
package com.talmelin.core.database.realm.models;

import io.realm.RealmObject;

import java.util.Date;

public class RealmBookInstallation extends RealmObject {

    private String bookId;
    private String user;
    private String projectId;
    private String projectVersion;
    private String format;
    private String isbn;
    /**
     * Two independent java.util.Date columns; nothing here relates or orders them.
     */
    private Date installationDate;
    private Date exportDate;
    private String title;
    private String subtitle;
    private String description;
    /**
     * authors, cover, updateInfos and metas are single String columns, stored and returned exactly
     * as given with no parsing or splitting.
     */
    private String authors;
    private String cover;
    private String updateInfos;
    private String metas;

    public RealmBookInstallation() {}

    //
    // Accessors
    //
    public String getAuthors() { return authors; }
    public String getBookId() { return bookId; }
    public String getCover() { return cover; }
    public String getDescription() { return description; }
    public Date getExportDate() { return exportDate; }
    public String getFormat() { return format; }
    public Date getInstallationDate() { return installationDate; }
    public String getIsbn() { return isbn; }
    public String getMetas() { return metas; }    
    public String getProjectId() { return projectId; }
    public String getProjectVersion() { return projectVersion; }
    public String getSubtitle() { return subtitle; }
    public String getTitle() { return title; }
    public String getUpdateInfos() { return updateInfos; }
    public String getUser() { return user; }

    //
    // Setters
    //
    public void setAuthors(String authors) { this.authors = authors; }
    public void setBookId(String bookId) { this.bookId = bookId; }
    public void setCover(String cover) { this.cover = cover; }
    public void setDescription(String description) { this.description = description; }
    public void setExportDate(Date exportDate) { this.exportDate = exportDate; }
    public void setFormat(String format) { this.format = format; }
    public void setInstallationDate(Date installationDate) { this.installationDate = installationDate; }
    public void setIsbn(String isbn) { this.isbn = isbn; }
    public void setMetas(String metas) { this.metas = metas; }
    public void setProjectId(String projectId) { this.projectId = projectId; }
    public void setProjectVersion(String projectVersion) { this.projectVersion = projectVersion; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public void setTitle(String title) { this.title = title; }
    public void setUpdateInfos(String updateInfos) { this.updateInfos = updateInfos; }
    public void setUser(String user) { this.user = user; }

}

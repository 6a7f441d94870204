/*
 * Holds the moderation flag together with its Firestore field name constant.
 */
package com.milevio.garlera.model.db;

public class ModeratedDocument {
    public static final String FIELD_MODERATED = "moderated";
    public boolean moderated;
}

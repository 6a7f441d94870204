/*
 * SocialEntity is the base for documents that collect reactions and comments: nullable counters,
 * the last comment and the time of the latest interaction. The string constants are the field
 * names used in update maps, such as those in Reaction.saveReaction. SocialTuple pairs any item
 * with its SocialEntity and DocumentReference, the two values that saveReaction needs.
 */
package com.milevio.garlera.model.firestore;

import com.google.firebase.firestore.DocumentReference;

import com.google.firebase.Timestamp;

import java.util.Objects;

import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.ServerTimestamp;

public class SocialEntity {
    public static final String COMMENTS_COUNT = "commentsCount";
    public static final String INTERACTION_COUNT = "interactionsCount";
    public static final String INTERACTION_TIME = "interactionTime";
    public static final String LAST_COMMENT = "lastComment";
    public static final String REACTIONS_COUNT = "reactionsCount";
    @ServerTimestamp
    public Timestamp interactionTime;
    public Long commentsCount;
    public String lastComment;
    public Long reactionsCount;
    public Long interactionsCount;

    @Override
    public boolean equals(final Object o) {
        // Equality and hashCode use only reactionsCount, commentsCount and lastComment;
        // interaction count and time are ignored. A null counter equals only another null, not 0.
        if (this == o) return true;
        if (!(o instanceof SocialEntity)) return false;

        SocialEntity that = (SocialEntity) o;

        if (!Objects.equals(reactionsCount, that.reactionsCount))
            return false;
        if (!Objects.equals(commentsCount, that.commentsCount))
            return false;
        return Objects.equals(lastComment, that.lastComment);
    }

    @Exclude
    public long getCommentsCount() {
        return commentsCount == null ? 0L : commentsCount;
    }

    @Exclude
    public long getReactionsCount() {
        return reactionsCount == null ? 0L : reactionsCount;
    }

    @Override
    public int hashCode() {
        int result = reactionsCount != null ? reactionsCount.hashCode() : 0;
        result = 31 * result + (commentsCount != null ? commentsCount.hashCode() : 0);
        result = 31 * result + (lastComment != null ? lastComment.hashCode() : 0);
        return result;
    }

    public static class SocialTuple<T> {

        private final T item;
        private final SocialEntity socialEntity;
        private final DocumentReference documentReference;

        public SocialTuple(T item, final SocialEntity socialEntity, final DocumentReference documentReference) {
            this.item = item;
            this.socialEntity = socialEntity;
            this.documentReference = documentReference;
        }

        public DocumentReference getDocumentReference() {
            return documentReference;
        }

        public T getItem() {
            return item;
        }

        public SocialEntity getSocialEntity() {
            return socialEntity;
        }
    }
}

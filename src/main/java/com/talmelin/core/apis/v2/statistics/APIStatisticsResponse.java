/*
 * Response model for user statistics: overall, book and assignment totals, plus per-item lists of
 * assignments and books. Each item carries a ContentStats block. Its nullable counters are read
 * through getters that return 0 when a value is absent. Each item also has a last-activity
 * timestamp that is computed lazily.
 */
package com.talmelin.core.apis.v2.statistics;

import com.talmelin.core.managers.StatsManager;

import java.util.ArrayList;

public class APIStatisticsResponse {
    public static class Stats {
        public static class AllStats {
            public Double average_score;
            public Integer count, started, time_spent;
        }
        public AllStats all, books, assignments;
    }
    public Stats statistics;

    public static class ContentStat {
        public String id, title, cover;
        private Long lastActivity;
        /**
         * Computes the value once and caches it. last_activity is parsed with
         * StatsManager.convertDate and stored as its getTime() milliseconds, or as 0 when
         * statistics or the date is null. Because the cache is checked first, later changes to
         * last_activity are not seen.
         */
        public Long getLastActivity() {
            if (lastActivity == null) {
                if (statistics != null && statistics.last_activity != null)
                    lastActivity = StatsManager.convertDate(statistics.last_activity).getTime();
                else
                    lastActivity = 0L;
            }
            return lastActivity;
        }
        /**
         * Starts as an empty ContentStats, so an item built in code has all counters unset.
         */
        public final ContentStats statistics = new ContentStats();

        public static class ContentStats {
            /**
             * Boxed so a missing value stays null. hasPagesTotal tells unset apart from 0, which
             * getPagesTotal alone cannot do.
             */
            private Integer pages_total, time_spent, pages_read;
            public double average_score;
            public String last_activity;

            /**
             * Setters return this so calls can be chained, for example new
             * ContentStats().setPagesTotal(10).setPagesRead(3).
             */
            public ContentStats setPagesTotal(int pages_total) {
                this.pages_total = pages_total;
                return this;
            }
            public ContentStats setTimeSpent(int time_spent) {
                this.time_spent = time_spent;
                return this;
            }
            public ContentStats setPagesRead(int pages_read) {
                this.pages_read = pages_read;
                return this;
            }
            public boolean hasPagesTotal() {
                return pages_total != null;
            }
            public int getPagesTotal() {
                return pages_total != null ? pages_total : 0;
            }
            public int getReadPages() {
                return pages_read != null ? pages_read : 0;
            }
            public int getTimeSpent() {
                return time_spent != null ? time_spent : 0;
            }
        }
    }
    public static class AssignmentStat extends ContentStat {
        public String type;
    }
    public static class BookStat extends ContentStat {
        public String newapi_id;
        public String project_id;
        public String book_content_id;
    }

    public ArrayList<AssignmentStat> assignments;
    public ArrayList<BookStat> books;
}

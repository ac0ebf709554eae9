/*
 * Immutable holder of the new sorter label, set once in the constructor and read through
 * getSorter.
 */
package com.talmelin.core.ui.desk.items.assignments;

/**
 * Posted when the assignments sorter changes; an empty label means no sorter.
 */
public class AssignmentsSorterChangeEvent {

    private final String sorter;

    public AssignmentsSorterChangeEvent(String sorter) {
        this.sorter = sorter;
    }

    public String getSorter() {
        return sorter;
    }
}

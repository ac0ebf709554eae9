package com.talmelin.core.events.reader;

/*
  Event is used when the annotation is deleted.
 */

public class AnnotationDeletionEvent {

  /**
   * Id of the annotation that was deleted, stored as given.
   */
  private String annotationId;

  /**
   *
   * @param annotationId id of the annotation that is deleted
   */
  public AnnotationDeletionEvent(String annotationId) {
    this.annotationId = annotationId;
  }

  /**
   * Gets deleted annotation id
   * @return id of the deleted annotation
   */
  public String getAnnotationId() {
    return annotationId;
  }

}

/*
 * Wraps an Annotation as an Annotator. annotate does nothing, so the holder only carries the
 * annotation.
 */
package app.ads3;

import java.lang.annotation.Annotation;

import annotating.Annotator;

public final class AnnotationHolder implements Annotator {

   public final Annotation annotation;


   public AnnotationHolder(Annotation annotation) {
      this.annotation = annotation;
   }

   @Override
   public final void annotate() {}
}

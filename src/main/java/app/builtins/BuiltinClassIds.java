/*
 * Builds two public constants once, at class load: an ordered set of top-level class ids made from
 * six annotation names, and one class id made from the repeatable name.
 */
package app.builtins;

import collections.CollectionsKt;

import java.util.LinkedHashSet;

import naming.ClassId;
import naming.FqName;

import names.AnnotationNames;

public final class BuiltinClassIds {
    public static final LinkedHashSet primitiveClassIds;
    public static final ClassId arrayClassId;

    static {
        Iterable iterable = (Iterable)CollectionsKt.listOf(new FqName[]{AnnotationNames.METADATA, AnnotationNames.NOT_NULL, AnnotationNames.NULLABLE, AnnotationNames.TARGET, AnnotationNames.RETENTION, AnnotationNames.DOCUMENTED});
        // A LinkedHashSet keeps the order of the list above.
        LinkedHashSet set = new LinkedHashSet();
        for(Object fqName: iterable) {
            set.add(ClassId.topLevel(((FqName)fqName)));
        }
        primitiveClassIds = set;
        arrayClassId = ClassId.topLevel(AnnotationNames.REPEATABLE);
    }
}

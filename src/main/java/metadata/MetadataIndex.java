/*
 * Bundles an ExtensionResolver with extension keys for annotation lists attached to functions,
 * properties, types, type aliases, type parameters, members, packages and enum entries. It also
 * holds one key for annotation argument values on members. The object only stores what the
 * constructor receives, and every field is final.
 */
package metadata;

import java.util.List;

import protobuf.ExtensionResolver;
import protobuf.Extensions;
import protos.AnnotationNode;
import protos.EnumEntryNode;
import protos.FunctionNode;
import protos.MemberNode;
import protos.NameNode;
import protos.PackageNode;
import protos.PropertyNode;
import protos.TypeAliasNode;
import protos.TypeNode;
import protos.TypeParameterNode;

public class MetadataIndex {
    public final ExtensionResolver resolver;

    public final Extensions.Key<FunctionNode, List<AnnotationNode>> functionCache;
    public final Extensions.Key<PropertyNode, List<AnnotationNode>> propertyCache;
    public final Extensions.Key<TypeNode, List<AnnotationNode>> typeCache;

    public final Extensions.Key<TypeAliasNode, List<AnnotationNode>> typeAliasCache;
    public final Extensions.Key<TypeParameterNode, List<AnnotationNode>> typeParamCache;
    public final Extensions.Key<MemberNode, List<AnnotationNode>> valueParamCache;
    /**
     * valueParamCache, fieldCache and setterCache share the type Key<MemberNode,
     * List<AnnotationNode>>, so passing them in the wrong order still compiles but makes each
     * field read another kind of member's annotations.
     */
    public final Extensions.Key<MemberNode, List<AnnotationNode>> fieldCache;
    public final Extensions.Key<MemberNode, List<AnnotationNode>> setterCache;
    public final Extensions.Key<PackageNode, List<AnnotationNode>> packageCache;
    /**
     * This key maps to a single AnnotationNode.Argument.Value, not to a list like every other key
     * here.
     */
    public final Extensions.Key<MemberNode, AnnotationNode.Argument.Value> annotationDefaults;
    public final Extensions.Key<EnumEntryNode, List<AnnotationNode>> enumEntryCache;

    /**
     * The parameter order differs from the field declaration order. Callers must pass keys by
     * position as listed here: typeCache is eleventh, after enumEntryCache and annotationDefaults,
     * and packageCache is last.
     */
    public MetadataIndex(ExtensionResolver resolver, Extensions.Key<NameNode, Integer> nameCache,
                         Extensions.Key<FunctionNode, List<AnnotationNode>> functionCache,
                         Extensions.Key<PropertyNode, List<AnnotationNode>> propertyCache,
                         Extensions.Key<TypeAliasNode, List<AnnotationNode>> typeAliasCache,
                         Extensions.Key<MemberNode, List<AnnotationNode>> valueParamCache,
                         Extensions.Key<MemberNode, List<AnnotationNode>> fieldCache,
                         Extensions.Key<MemberNode, List<AnnotationNode>> setterCache,
                         Extensions.Key<EnumEntryNode, List<AnnotationNode>> enumEntryCache,
                         Extensions.Key<MemberNode, AnnotationNode.Argument.Value> annotationDefaults,
                         Extensions.Key<TypeNode, List<AnnotationNode>> typeCache,
                         Extensions.Key<TypeParameterNode, List<AnnotationNode>> typeParamCache,
                         Extensions.Key<PackageNode, List<AnnotationNode>> packageCache) {
        this.resolver = resolver;
        this.functionCache = functionCache;
        this.propertyCache = propertyCache;
        this.typeAliasCache = typeAliasCache;
        this.valueParamCache = valueParamCache;
        this.fieldCache = fieldCache;
        this.setterCache = setterCache;
        this.enumEntryCache = enumEntryCache;
        this.annotationDefaults = annotationDefaults;
        this.typeCache = typeCache;
        this.typeParamCache = typeParamCache;
        this.packageCache = packageCache;
        ;
    }
}

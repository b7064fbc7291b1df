package resolver;

import java.util.Collection;

import decl.Declaration;
import names.QualifiedId;
import names.QualifiedName;
import names.ShortName;

/**
 * [TypeResolver] resolves names into declarations.
 */
public interface TypeResolver {

    /**
     * Returns true if the resolver can resolve [token] together with [from].
     */
    boolean canResolve(QualifiedName token,
                       ShortName from);


    /**
     * Resolves [token] into a collection of declarations.
     */
    Collection<Declaration> resolveAll(QualifiedName token);


    /**
     * Resolves [token] into a declaration.
     */
    Declaration resolve(QualifiedId token);
}

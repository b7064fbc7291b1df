/*
 * Exposes the DeclarationDescriptor behind an object through one getter.
 */
package app.reflection;

import app.descriptors.DeclarationDescriptor;

public interface DescriptorOwner {
    DeclarationDescriptor getDescriptor();
}

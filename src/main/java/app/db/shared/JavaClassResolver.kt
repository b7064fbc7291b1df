/*
 * Resolves a Java class description to a class symbol. Nested classes recurse through their outer
 * class, and top-level classes are looked up through the package provider held in first. The two
 * untyped fields are filled differently by each constructor, so resolveClass needs an instance
 * whose first is a PackageProvider, or its cast throws.
 */
package app.db.shared

import cache.ResolverCache
import com.google.android.gms.internal.ads.g91
import com.google.android.gms.internal.ads.iu0
import com.google.android.gms.internal.ads.kh2
import com.google.android.gms.internal.ads.kl1
import com.google.android.gms.internal.ads.op_2
import javamodel.JavaClassInfo
import lookup.LookupSource
import symbols.ClassSymbol
import transform.PackageProvider
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.atomic.AtomicInteger

class JavaClassResolver : kl1, iu0
{
	val first: Any?
	val second: Any?

	constructor (packageProvider: PackageProvider)
	{
		val cache = ResolverCache.DEFAULT
		first = packageProvider
		second = cache
	}

	constructor (first: Any?, second: Any?)
	{
		this.first = first
		this.second = second
	}

	constructor ()
	{
		first = AtomicInteger ()
		second = AtomicInteger ()
	}

	constructor (database: Database)
	{
		first = database
		// The set compares members by reference rather than equals, so equal but distinct objects
		// are both kept.
		second = Collections.newSetFromMap (IdentityHashMap<Any?, Boolean> ())
	}

	fun resolveClass (javaClass: JavaClassInfo): ClassSymbol?
	{
		val fqName = javaClass.fqName ()
		if (fqName != null)
		{
			javaClass.sourceKind ()
		}
		val outerClass = javaClass.outerClass ()
		if (outerClass != null)
		{
			// Nested class: look it up among the inner classes of its resolved outer class
			val outerClassDescriptor = resolveClass (outerClass)
			val outerClassScope = if (outerClassDescriptor != null) outerClassDescriptor.innerClassesScope () else null
			val classifier = outerClassScope?.findClassifier (javaClass.name, LookupSource.FROM_JAVA_LOADER)
			// A missing outer descriptor or a classifier that is not a ClassSymbol gives null.
			return if (classifier is ClassSymbol) classifier else null
		}
		// A top-level class without a qualified name cannot be located by package.
		if (fqName == null)
		{
			return null
		}
		val projectContext = first as PackageProvider
		val packageName = fqName.parent ()
		// Only the first fragment of the package is searched, and a package with none gives null.
		val packageFragment = projectContext.packagesFor (packageName).firstOrNull ()
		var result: ClassSymbol? = null
		if (packageFragment != null)
		{
			val javaScope = packageFragment.memberScope.javaScope
			result = javaScope.findClassifierByJavaClass (javaClass.name, javaClass)
		}
		return result
	}

	override fun zza ()
	{
		val ads = first as g91
		val listener = second as op_2
		ads.c.M2 (listener)
	}

	override fun zza_5 (o1: Any?)
	{
		val value = o1 as kh2?
	}

}

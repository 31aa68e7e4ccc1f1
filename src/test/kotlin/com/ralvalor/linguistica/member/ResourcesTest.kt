/*
 * Checks the app's generated code against its resources under Robolectric. The first check reads
 * the data-binding mapper's table of layout tags by reflection, inflates each layout and checks
 * the binding class it gives, in portrait and in landscape. The second inflates the navigation
 * graph with a navigator that needs no FragmentManager, then loads every generated Directions and
 * Args class from the compiled classes, calls them with sample values and checks the actions,
 * argument names, types and nullability, and that the Args defaults match the graph's. Each check
 * collects its failures and asserts them together at the end, so one run reports all of them.
 */
package com.ralvalor.linguistica.member

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgs
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.Navigator
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.FragmentNavigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** Every data-binding layout inflates into its binding class; the graph holds what safe-args names. */
@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    private val pkg = "com.ralvalor.linguistica.member"

    @Test fun layoutsInflateIntoTheirBindings() = inflateAll(land = false)

    @Config(qualifiers = "land")
    @Test fun landLayoutsInflateIntoTheirBindings() = inflateAll(land = true)

    /** Each tag of the app's DataBinderMapperImpl, inflated in MainActivity (the manifest's theme, Hilt views). */
    private fun inflateAll(land: Boolean) {
        // sKeys maps tags such as "layout/name_0" to layout resource ids, as read below.
        val lookup = Class.forName("$pkg.DataBinderMapperImpl\$InnerLayoutIdLookup").getDeclaredField("sKeys")
            .apply { isAccessible = true }.get(null) as Map<*, *>
        val tags = lookup.keys.map { it as String }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Only "layout/" tags are inflated; landscape tags serve only to choose the expected class
        // name.
        val failures = tags.filter { it.startsWith("layout/") }.mapNotNull { tag ->
            val name = tag.removePrefix("layout/").removeSuffix("_0")
            // For example, "layout/list_item_0" gives list_item, then ListItem, then
            // ListItemBindingImpl in the databinding package.
            val camel = name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) }
            // In landscape a layout that also has a layout-land tag should inflate into its
            // LandImpl class.
            val impl = "$pkg.databinding.${camel}Binding" + if (land && "layout-land/${name}_0" in tags) "LandImpl" else "Impl"
            try {
                // activity_main holds the NavHostFragment, which an activity takes once: MainActivity's own inflation
                val binding = if (lookup[tag] == R.layout.activity_main) DataBindingUtil.getBinding<ViewDataBinding>(
                    activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
                else DataBindingUtil.inflate(LayoutInflater.from(activity), lookup[tag] as Int, LinearLayout(activity), true)
                // The class must be the expected Impl and also a subclass of the generated binding
                // type.
                if (binding.javaClass.name == impl && Class.forName("$pkg.databinding.${camel}Binding").isInstance(binding)) null
                else "$name: ${binding.javaClass.name}, wanted $impl"
            } catch (e: Throwable) {
                "$name: $e / ${generateSequence(e) { it.cause }.last()}"
            }
        }
        // The message lists every failure, one per line.
        assertEquals(failures.joinToString("\n"), emptyList<String>(), failures)
    }

    @Test fun graphHoldsTheDirectionsAndArgs() {
        val provider = NavigatorProvider()
        provider.addNavigator(NavGraphNavigator(provider))
        // Fragment destinations need a navigator named "fragment"; this one only creates them.
        provider.addNavigator(FragmentStub())
        val graph = NavInflater(RuntimeEnvironment.getApplication(), provider).inflate(R.xml.navigation)
        val fragments = graph.filterIsInstance<FragmentNavigator.Destination>()
        val failures = mutableListOf<String>()
        // Records a failure instead of throwing, so one run reports every mismatch.
        fun expect(ok: Boolean, what: () -> String) { if (!ok) failures += what() }
        // NavigationDirections holds the graph's global actions, so it maps to the graph itself;
        // any other class maps to the fragment whose class name is its own without the suffix.
        fun destinationOf(cls: Class<*>, suffix: String): NavDestination? =
            if (cls.name == "$pkg.NavigationDirections") graph
            else fragments.firstOrNull { it.className == cls.name.removeSuffix(suffix) }
                .also { expect(it != null) { "no destination for ${cls.name}" } }
        // the destination's arguments by name, type and nullability against a bundle the generated code wrote
        fun checkArgs(where: String, dest: NavDestination, bundle: Bundle) {
            // The names must match exactly: no argument missing and none extra.
            expect(dest.arguments.keys == bundle.keySet()) { "$where: arguments ${dest.arguments.keys}, wanted ${bundle.keySet()}" }
            for ((key, arg) in dest.arguments) if (bundle.containsKey(key)) {
                @Suppress("DEPRECATION") val value = bundle.get(key)
                // The argument's NavType must accept the value without throwing, and a null value
                // is allowed only for a nullable argument.
                expect(runCatching { arg.type.put(Bundle(), key, value) }.isSuccess && (value != null || arg.isNullable)) {
                    "$where: $key is ${arg.type.name}${if (arg.isNullable) "?" else ""}, given ${value?.javaClass?.name}"
                }
            }
        }

        expect(graph.startDestinationId == R.id.fragment_launcher) { "start destination ${graph.startDestinationId}" }
        // Class.forName throws on a class that isn't there, which fails the test at once instead
        // of being recorded.
        fragments.forEach { expect(Fragment::class.java.isAssignableFrom(Class.forName(it.className))) { "${it.className} is no Fragment" } }
        for (cls in generatedClasses { it.endsWith("Directions") }) {
            val dest = destinationOf(cls, "Directions") ?: continue
            // The factory methods live on the Kotlin Companion object, reached through its static
            // field.
            val companion = cls.getField("Companion").get(null)
            for (m in companion.javaClass.declaredMethods.filter { !it.isSynthetic && NavDirections::class.java.isAssignableFrom(it.returnType) }) {
                val directions = m.invoke(companion, *m.parameterTypes.map(::sample).toTypedArray()) as NavDirections
                val where = "${cls.simpleName}.${m.name}"
                // The action is looked up from the source destination, or from the graph for
                // global actions.
                val action = dest.getAction(directions.actionId)
                val target = action?.let { graph.findNode(it.destinationId) }
                expect(target != null) { "$where: no action ${directions.actionId} or its destination" }
                if (target != null) checkArgs(where, target, directions.arguments)
            }
        }
        for (cls in generatedClasses { it.endsWith("Args") }.filter { NavArgs::class.java.isAssignableFrom(it) }) {
            val dest = destinationOf(cls, "Args") ?: continue
            // Skips the synthetic constructor whose last parameter is a DefaultConstructorMarker,
            // keeping the one that takes every argument.
            val ctor = cls.constructors.first { c -> c.parameterTypes.none { it.name.endsWith("DefaultConstructorMarker") } }
            // toBundle on an instance built from samples gives a bundle holding every argument.
            val full = cls.getMethod("toBundle").invoke(ctor.newInstance(*ctor.parameterTypes.map(::sample).toTypedArray())) as Bundle
            checkArgs(cls.simpleName, dest, full)
            // the graph's defaults are the Args' defaults: the same args with or without them added in
            val required = Bundle(full).apply { dest.arguments.filterValues { it.isDefaultValuePresent }.keys.forEach(::remove) }
            val fromBundle = cls.getMethod("fromBundle", Bundle::class.java)
            // Args read from required alone must equal Args read after the graph's defaults are
            // added; runCatching turns a throwing fromBundle into a recorded failure with its
            // cause.
            val same = runCatching { fromBundle.invoke(null, Bundle(required)) == fromBundle.invoke(null, dest.addInDefaultArgs(required)) }
            expect(same.getOrNull() == true) { "${cls.simpleName}: defaults differ from the graph's (${same.exceptionOrNull()?.cause ?: "unequal"})" }
        }
        assertEquals(failures.joinToString("\n"), emptyList<String>(), failures)
    }

    /** Makes the graph's fragment destinations without a FragmentManager. */
    @Navigator.Name("fragment")
    private class FragmentStub : Navigator<FragmentNavigator.Destination>() {
        override fun createDestination() = FragmentNavigator.Destination(this)
    }

    /** The app's compiled top-level classes whose simple name passes [filter]. */
    private fun generatedClasses(filter: (String) -> Boolean): List<Class<*>> {
        // The root is the directory holding R.class, so this needs the classes as files on disk;
        // subpackages are walked too.
        val root = File(javaClass.classLoader!!.getResource("${pkg.replace('.', '/')}/R.class")!!.toURI()).parentFile
        // Names with '$' are nested classes such as companions, so only top-level classes are
        // loaded.
        return root.walk().filter { it.name.endsWith(".class") && '$' !in it.name && filter(it.name.removeSuffix(".class")) }
            .map { Class.forName(pkg + "." + it.relativeTo(root).path.removeSuffix(".class").replace(File.separatorChar, '.')) }
            .toList()
    }

    /** A value of [type] for the generated code to carry: it only stores and bundles it. */
    private fun sample(type: Class<*>): Any? = when {
        type == Int::class.javaPrimitiveType -> 0
        type == Long::class.javaPrimitiveType -> 0L
        type == Float::class.javaPrimitiveType -> 0f
        type == Boolean::class.javaPrimitiveType -> false
        type == String::class.java -> ""
        type.isEnum -> type.enumConstants!!.first()
        else -> Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
            .let { it.javaClass.getMethod("allocateInstance", Class::class.java).invoke(it, type) }
    }
}

/*
 * Acts as a deferred value source: the integer code fixed at construction picks one branch of
 * invoke, which casts the untyped source to the type that branch expects and computes a result
 * from it on every call. The branches do unrelated work, from fetching an Android system service
 * or ViewModel and saving a user to assembling substituted constructor objects and a composite
 * module provider. A source that does not match its code fails with ClassCastException. Apart from
 * the source and the code, the class keeps no state.
 */
package app.diving2

import Y3.c0_2
import Y3.i0_2
import android.content.Context
import android.os.Vibrator
import androidx.lifecycle.ViewModelProvider
import app.download.SampleViewModel
import app.media.listeners.RetouchFragment
import app.user.UserStore
import com.ao.minevel.data.Entity.User
import com.ao.minevel.ui.feature.onDiving.snorkel.SnorkelDivingActivity
import app.descriptors2.A_2
import app.descriptors2.P_2
import l3.S_2
import l3.U_2

class DeferredResultSupplier(private val source: Any, private val type: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Codes 0 to 13 have their own branches; every other value, negative ones included,
        // reaches the else branch.
        return when (type) {
            0 -> {
                (source as DivingManager).state as DivingSession
            }
            1 -> {
                val builtIns = source as h3.k_2
                // A missing initializer raises AssertionError. After a successful call the field
                // is set to null, so the initializer runs at most once and a second invoke on the
                // same source throws.
                val initializer = builtIns.f
                    ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
                val settings = initializer.invoke() as h3.i_2
                builtIns.f = null
                settings
            }
            2 -> {
                val holder = source as P_2
                holder.b.invoke(holder.c) as R3.o
            }
            3 -> {
                val lookup = source as j3.j
                lookup.a_3.i(lookup.b).k()
            }
            4 -> {
                // Returns the source itself, uncast and unchanged.
                source
            }
            5 -> {
                (source as SnorkelDivingActivity).getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            }
            6 -> {
                val typeAlias = source as l3.f
                val deserialized = typeAlias as W3.v_2
                val classDescriptor = deserialized.T0()
                // The result stays an empty list when T0() returns null. Otherwise each
                // constructor that survives substitution is wrapped in a new S_2 owned by the type
                // alias, and constructors whose substitution yields null are left out.
                var constructors: List<Any?> = emptyList()
                if (classDescriptor != null) {
                    val aliasConstructors = ArrayList<S_2>()
                    for (constructor in classDescriptor.q() as Iterable<l3.l_2>) {
                        // The substitutor is rebuilt from U0() for every constructor, and T0() is
                        // checked again first, so a null there skips this constructor.
                        val substitutor = if (deserialized.T0() == null) null else c0_2.d(deserialized.U0())
                        var aliasConstructor: S_2? = null
                        if (substitutor != null) {
                            val substituted = constructor.b_4(substitutor)
                            if (substituted != null) {
                                val annotations = (constructor as A3.j).getAnnotations()
                                val constructorImpl = constructor as l3.w_2
                                val kind = constructorImpl.j()
                                val sourceElement = typeAlias.getSource()
                                val created = S_2(typeAlias.h, typeAlias, substituted, null, annotations, kind, sourceElement)
                                val valueParameters = constructorImpl.S()
                                // A null value-parameter list calls F0(28) and then throws
                                // NullPointerException, which aborts the whole invoke rather than
                                // skipping one constructor.
                                if (valueParameters == null) {
                                    l3.w_2.F0(28)
                                    throw NullPointerException()
                                }
                                val parameters = l3.w_2.X0(created, valueParameters, substitutor, false, false, null)
                                if (parameters != null) {
                                    val returnType = Y3.c.z(Y3.c.k((substituted as l3.w_2).m.V()), deserialized.k())
                                    val dispatchReceiver = constructorImpl.t
                                    val noAnnotations = j3.g.a
                                    val dispatchReceiverParameter = if (dispatchReceiver != null) {
                                        O4.h_2.x(created, substitutor.h(dispatchReceiver.c(), i0_2.INVARIANT), noAnnotations)
                                    } else {
                                        null
                                    }
                                    val owner = deserialized.T0()
                                    val contextReceivers = if (owner != null) {
                                        // Each context receiver is retyped through the
                                        // substitutor. mapIndexed keeps a null slot when
                                        // substitution fails, so the list length always matches
                                        // j0(). New receivers are named from H3.h_2.b plus an
                                        // underscore and the index, so the third one ends in _2.
                                        constructorImpl.j0().mapIndexed { index, item ->
                                            val receiver = item as l3.x_2
                                            val receiverType = substitutor.h(receiver.c(), i0_2.INVARIANT)
                                            val label = (receiver.T0() as S3.a_2).R0()
                                            if (receiverType == null) {
                                                null
                                            } else {
                                                l3.x_2(
                                                    owner,
                                                    S3.a_2(owner, receiverType, label),
                                                    noAnnotations,
                                                    H3.g.e(H3.h_2.b + "_" + index)
                                                )
                                            }
                                        }
                                    } else {
                                        emptyList()
                                    }
                                    // A_2.FINAL is passed for every alias constructor, whatever
                                    // the source constructor carried.
                                    created.Y0(
                                        dispatchReceiverParameter,
                                        null,
                                        contextReceivers,
                                        typeAlias.m(),
                                        parameters,
                                        returnType,
                                        A_2.FINAL,
                                        typeAlias.j
                                    )
                                    aliasConstructor = created
                                }
                            }
                        }
                        if (aliasConstructor != null) aliasConstructors.add(aliasConstructor)
                    }
                    constructors = aliasConstructors
                }
                constructors
            }
            7 -> {
                val module = source as l3.C_2
                val dependencies = module.m
                // Dependencies must be assigned before this branch runs; otherwise an
                // AssertionError names the module.
                if (dependencies == null) {
                    val moduleName = module.getName().b
                    throw AssertionError("Dependencies of module $moduleName were not set before querying module content")
                }
                module.S0()
                val modules = dependencies.d as List<l3.C_2>
                modules.contains(module)
                // Builds one provider from the n field of every dependency module, in list order;
                // a dependency whose n is null throws NullPointerException.
                l3.o(modules.map { it.n!! }, "CompositeProvider@ModuleDescriptor for " + module.getName())
            }
            8 -> {
                (source as U_2).w.value as List<*>
            }
            9 -> {
                ViewModelProvider(source as RetouchFragment)[SampleViewModel::class.java]
            }
            10 -> {
                val settings = source as r3.v_2
                // Descriptions come in fixed order: a_3 first, then the under-migration entry only
                // if b is set, then one @key:description string per entry of c in map iteration
                // order. With b set and c holding key x, the array has three strings: a_3's text,
                // under-migration: plus b's text, and @x: plus that entry's text.
                buildList {
                    add(settings.a_3.description)
                    val migration = settings.b
                    if (migration != null) {
                        add("under-migration:" + migration.description)
                    }
                    for (entry in settings.c.entries) {
                        add("@" + entry.key + ":" + (entry.value as r3.C_2).description)
                    }
                }.toTypedArray()
            }
            11 -> {
                // Yields a one-entry map keyed by s3.c.c only if the argument is an o3.t_2 and its
                // name finds an entry in s3.e_2.b; any failed step gives an empty map.
                val argument = (source as s3.i_2).d
                val enumArgument = argument as? o3.t_2
                val target = if (enumArgument != null) {
                    s3.e_2.b[H3.g.e(enumArgument.b.name).b()] as j3.m_2?
                } else {
                    null
                }
                val value = if (target != null) {
                    M3.i_2(H3.b_2.j(f3.n_2.v), H3.g.e(target.name))
                } else {
                    null
                }
                val map = if (value != null) mapOf(s3.c.c to value) else null
                map ?: emptyMap<Any, Any>()
            }
            12 -> {
                // An o3.h_2 argument passes its a() list, a single o3.t_2 is wrapped in a
                // one-element list, and anything else gives an empty map; a null from s3.e_2.a
                // also gives an empty map.
                val argument = (source as s3.j).d
                val value = if (argument is o3.h_2) {
                    s3.e_2.a(argument.a())
                } else if (argument is o3.t_2) {
                    s3.e_2.a(listOf(argument))
                } else {
                    null
                }
                val map = if (value != null) mapOf(s3.c.b to value) else null
                map ?: emptyMap<Any, Any>()
            }
            13 -> {
                // Saves the user with false as the second argument and returns Unit, so this
                // branch is called only for its effect.
                UserStore.saveUser(source as User, false)
                Unit
            }
            else -> {
                val scope = source as v3.d_2
                // Iterates the values of the map returned by q1.d_2.x. Each is turned into a part
                // scope, nulls are dropped, and the collected scopes pass through H1.f.z before
                // becoming an array.
                val binaryClasses = (q1.d_2.x(scope.c.s, v3.q_2.x[0]) as Map<*, *>).values
                val partScopes = ArrayList<W3.s_2>()
                for (binaryClass in binaryClasses) {
                    val partScope = (scope.b.b as u3.a_2).d.a(scope.c, binaryClass as n3.b_2)
                    if (partScope != null) partScopes.add(partScope)
                }
                (H1.f.z(partScopes) as Collection<R3.o>).toTypedArray()
            }
        }
    }
}

/*
 * A Dagger map-key annotation that keys a ViewModel binding by its class and is applied to binding
 * methods.
 */
package sk.fenvitix.q_ibudget.di.module;

import androidx.lifecycle.ViewModel;

import dagger.MapKey;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@MapKey
@interface ViewModelKey {

    /**
     * This class becomes the map key for the annotated binding.
     */
    Class<? extends ViewModel> value();
}

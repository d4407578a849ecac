/*
 * Reflection helpers that fill and drive a BaseComponent's public fields. initViewModels creates
 * missing presenters and view models during construction. bindViews fills binding fields that are
 * still null at the first ON_CREATE, preferring preloaded bindings over inflating new ones.
 * dispatchAnnotated calls annotated no-argument methods on presenters, view models and the
 * component. Every reflective failure is rethrown wrapped in a RuntimeException.
 */
package com.baidu.mapframework.uicomponent.mvvm;

import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;

import com.android.layout.auto.LayoutPreloader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class DataBindingHelper {
    public static void bindViews(BaseComponent owner) {
        for (Field field: owner.getClass().getFields()) {
            Object value;
            try {
                value = field.get(owner);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Only types whose direct superclass is ViewDataBinding count, which excludes
            // ViewDataBinding itself and deeper subclasses.
            if (value == null &&
                    ViewDataBinding.class.equals(field.getType().getSuperclass())) {
                //有预加载的binding则直接注入，否则inflate一个新的
                ViewDataBinding binding = LayoutPreloader.getBinding(owner.getContext(),
                        field.getType().asSubclass(ViewDataBinding.class)
                );
                if (binding != null) setField(owner, field, binding);
                else inflateBinding(owner, field);
            }
        }
    }

    /**
     * Runs from the BaseComponent constructor. A presenter matches at any depth of inheritance,
     * but a view model matches only when it extends BindableViewModel directly.
     */
    public static void initViewModels(BaseComponent owner) {
        for (Field field: owner.getClass().getFields()) {
            //field已有值或是抽象类，则后续不管
            try {
                if (field.get(owner) != null) continue;
                // Interfaces also report as abstract, so both kinds are skipped because neither
                // can be instantiated.
                if (Modifier.isAbstract(field.getType().getModifiers())) continue;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            if (MvvmPresenter.class.isAssignableFrom(field.getType())) {
                createAttachable(owner, field);
            } else if (BindableViewModel.class.equals(field.getType().getSuperclass())) {
                createViewModel(owner, field);
            }
        }
    }

    private static void inflateBinding(BaseComponent owner, Field field) {
        try {
            // Calls the binding class's public static inflate(LayoutInflater) with an inflater
            // built from the owner's context.
            ViewDataBinding binding = (ViewDataBinding) field.getType()
                    .getMethod("inflate", LayoutInflater.class)
                    .invoke(null, LayoutInflater.from(owner.getContext()));
            field.set(owner, binding);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void createViewModel(BaseComponent owner, Field field) {
        try {
            // Requires a public no-argument constructor; the host is set before the field is
            // assigned.
            BindableViewModel viewModel = (BindableViewModel) field.getType()
                    .getConstructor().newInstance();
            viewModel.setHost(owner);
            field.set(owner, viewModel);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void createAttachable(BaseComponent owner, Field field) {
        try {
            //创建presenter，绑定宿主并注册为生命周期观察者
            MvvmPresenter presenter = (MvvmPresenter) field.getType()
                    .getConstructor().newInstance();
            // Registering here puts the presenter ahead of the component in the observer list,
            // because the constructor adds the component afterwards.
            presenter.attach(owner);
            owner.addObserver(presenter);
            field.set(owner, presenter);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void dispatchAnnotated(BaseComponent owner, Class annotationType) {
        Field[] fields = owner.getClass().getFields();
        for (Field field: fields) {
            // Fields match only when their direct superclass is MvvmPresenter or
            // BindableViewModel; the owner's own annotated methods run last.
            if (MvvmPresenter.class.equals(field.getType().getSuperclass()) ||
                    BindableViewModel.class.equals(field.getType().getSuperclass())) {
                try {
                    invokeAnnotated(annotationType, field.getType().getMethods(), field.get(owner));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        invokeAnnotated(annotationType, owner.getClass().getMethods(), owner);
    }

    public static void invokeAnnotated(Class annotation, Method[] methods, Object holder) {
        for (Method method: methods) {
            // getMethods covers public methods, including inherited ones, and getAnnotation sees
            // only annotations retained at runtime. Each match is invoked with no arguments.
            if (method.getAnnotation(annotation) != null) {
                try {
                    method.invoke(holder);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    public static void setField(Object owner, Field field, Object target) {
        try {
            field.set(owner, target);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

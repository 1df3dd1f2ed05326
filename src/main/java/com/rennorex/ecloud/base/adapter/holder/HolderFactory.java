/*
 * Creates a holder by reflection from the holder class that relations gives for a view type. It
 * looks up a constructor taking (Context, BaseRelations, ViewGroup, int) and calls it with the
 * adapter's arguments.
 */
package com.rennorex.ecloud.base.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;

import com.rennorex.ecloud.base.adapter.relations.BaseRelations;

import java.lang.reflect.Constructor;

public class HolderFactory {
    public static BaseHolder createHolder(Context context, BaseRelations relations, ViewGroup parent, int viewType){
        Class holderClass = relations.getHolder(viewType);
        BaseHolder baseHolder = null;
        try {
            Class[] holderClassParams = new Class[]{Context.class, BaseRelations.class, ViewGroup.class, int.class};/*声明构造方法参数的类列表*/
            Object[] params = new Object[]{context,relations,parent,viewType};/*构造方法的参数*/
            // The holder class must declare this exact constructor. A non-static inner class does
            // not match, because its constructor takes the outer instance as an extra first
            // parameter.
            Constructor<?> holderConstructor = holderClass.getDeclaredConstructor(holderClassParams);/*获取声明的构造方法*/
            baseHolder = (BaseHolder) holderConstructor.newInstance(params);/*利用构造方法创建holder*/
        }catch (Exception e){
            e.printStackTrace();
        }
        return baseHolder;
    }
}

package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for Realm's core: the served io.realm:realm-android-library ships a native library
 * built for Android only and needs Realm's Gradle bytecode transformer, so it can't run on the JVM.
 * This one keeps objects by class and primary key in insertion order, and writes the whole store
 * with Java serialization to one file in the app's files folder at each commit; init reads it back.
 * One lock guards the store: a transaction holds it from begin to commit, reads take it briefly.
 */
public class Realm {

    private static final String FILE_NAME = "default.realm";
    private static final Realm DEFAULT = new Realm();

    private final ReentrantLock lock = new ReentrantLock();
    private LinkedHashMap<String, LinkedHashMap<Object, RealmObject>> store = new LinkedHashMap<>();
    private File file;

    public static void init(Context context) {
        DEFAULT.load(new File(context.getFilesDir(), FILE_NAME));
    }

    public static Realm getDefaultInstance() {
        if (DEFAULT.file == null) throw new IllegalStateException("Call Realm.init(Context) first");
        return DEFAULT;
    }

    public void beginTransaction() {
        lock.lock();
    }

    public void commitTransaction() {
        checkInTransaction();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(store);
        } catch (IOException e) {
            throw new IllegalStateException("Could not write " + file, e);
        } finally {
            lock.unlock();
        }
    }

    public boolean isInTransaction() {
        return lock.isHeldByCurrentThread();
    }

    /** Drops the transaction's changes by reading back the last commit. */
    public void cancelTransaction() {
        checkInTransaction();
        try {
            load(file);
        } finally {
            lock.unlock();
        }
    }

    /** Nothing stays open between calls: the file is open only while it is read or written. */
    public void close() {
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        LinkedHashMap<Object, RealmObject> objects = store.get(object.getClass().getName());
        if (objects == null) {
            objects = new LinkedHashMap<>();
            store.put(object.getClass().getName(), objects);
        }
        objects.put(primaryKey(object), object);
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    void remove(RealmObject object) {
        checkInTransaction();
        LinkedHashMap<Object, RealmObject> objects = store.get(object.getClass().getName());
        if (objects != null) objects.remove(primaryKey(object));
    }

    <E extends RealmObject> List<E> objects(Class<E> clazz) {
        lock.lock();
        try {
            List<E> objects = new ArrayList<>();
            LinkedHashMap<Object, RealmObject> stored = store.get(clazz.getName());
            if (stored != null) {
                for (RealmObject object : stored.values()) objects.add(clazz.cast(object));
            }
            return objects;
        } finally {
            lock.unlock();
        }
    }

    @SuppressWarnings("unchecked")
    private void load(File from) {
        lock.lock();
        try {
            file = from;
            store = new LinkedHashMap<>();
            if (!from.exists()) return;
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(from))) {
                store = (LinkedHashMap<String, LinkedHashMap<Object, RealmObject>>) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("Could not read " + from, e);
            }
        } finally {
            lock.unlock();
        }
    }

    private void checkInTransaction() {
        if (!isInTransaction()) throw new IllegalStateException("Not in a transaction");
    }

    private static Object primaryKey(RealmObject object) {
        for (Class<?> c = object.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    field.setAccessible(true);
                    try {
                        return field.get(object);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalArgumentException(object.getClass().getName() + " has no @PrimaryKey");
    }
}

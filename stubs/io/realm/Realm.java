/*
 * Stand-in for Realm Java (io.realm), whose Android native library can't load on the JVM that
 * hosts this app here. It keeps the objects in memory and writes them, by Java serialization, to
 * one file in the app's files folder at the end of each transaction; getDefaultInstance() reads
 * that file back. Only the members that the app calls are here.
 */
package io.realm;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class Realm {
    private static File file;

    final ArrayList<RealmObject> objects;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(ArrayList<RealmObject> objects) {
        this.objects = objects;
        for (RealmObject object : objects) {
            object.realm = this;
        }
    }

    public static void init(Context context) {
        file = new File(context.getFilesDir(), "default.realm");
    }

    /**
     * Every call reads the file into new objects, so an instance opened earlier doesn't see later
     * transactions and its own next transaction overwrites them; Realm shares one instance per
     * thread.
     */
    @SuppressWarnings("unchecked")
    public static Realm getDefaultInstance() {
        if (file == null) {
            throw new IllegalStateException("Call Realm.init(context) first");
        }
        if (!file.exists()) {
            return new Realm(new ArrayList<>());
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return new Realm((ArrayList<RealmObject>) in.readObject());
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Can't read " + file, e);
        }
    }

    /**
     * If the transaction throws, its changes stay in memory and the file keeps the last save,
     * whereas Realm rolls them back.
     */
    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(objects);
        } catch (IOException e) {
            throw new IllegalStateException("Can't write " + file, e);
        }
    }

    /** Stores a copy of the object; the object given stays unmanaged. */
    public void insert(RealmObject object) {
        RealmObject copy = copy(object);
        copy.realm = this;
        objects.add(copy);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        ArrayList<E> matches = new ArrayList<>();
        for (RealmObject object : objects) {
            if (clazz.isInstance(object)) {
                matches.add(clazz.cast(object));
            }
        }
        return new RealmQuery<>(matches);
    }

    /** Detached copies, which later changes in the Realm don't follow. */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        // Unmanaged objects are copied too; Realm throws IllegalArgumentException for them.
        ArrayList<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            copies.add(copy(object));
        }
        return copies;
    }

    /** Nothing stays open between transactions, so there is nothing to release. */
    public void close() {
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E copy(E object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(object);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (E) in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException("Can't copy " + object, e);
        }
    }
}

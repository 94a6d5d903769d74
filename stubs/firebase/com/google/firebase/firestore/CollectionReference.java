// Stand-in for Cloud Firestore's CollectionReference: add() stores a document under a new id.
package com.google.firebase.firestore;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CollectionReference {
    private final String path;
    private final Map<String, Object> documents = new LinkedHashMap<>();

    CollectionReference(String path) {
        this.path = path;
    }

    public synchronized String add(Object data) {
        String id = UUID.randomUUID().toString();
        documents.put(id, data);
        return id;
    }
}

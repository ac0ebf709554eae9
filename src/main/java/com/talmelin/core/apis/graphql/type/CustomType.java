/*
 * Describes three GraphQL custom scalars for Apollo's ScalarType. Each constant overrides typeName
 * with the schema name and className with a Java type: Date and Upload map to java.lang.Object,
 * and ID maps to java.lang.String.
 */
package com.talmelin.core.apis.graphql.type;

import com.apollographql.apollo.api.ScalarType;

public enum CustomType implements ScalarType {
    DATE {
        @Override
        public String typeName() {
            return "Date";
        }

        @Override
        public String className() {
            return "java.lang.Object";
        }
    }, ID {
        @Override
        public String typeName() {
            return "ID";
        }

        @Override
        public String className() {
            return "java.lang.String";
        }
    }, UPLOAD {
        @Override
        public String typeName() {
            return "Upload";
        }

        @Override
        public String className() {
            return "java.lang.Object";
        }
    }
}

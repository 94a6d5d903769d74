// Stand-in for WebEngage's UserProfile: first and last name and email of the signed-in user.
package com.webengage.sdk.android;

public class UserProfile {
    final String firstName;
    final String lastName;
    final String email;

    UserProfile(Builder builder) {
        firstName = builder.firstName;
        lastName = builder.lastName;
        email = builder.email;
    }

    public static class Builder {
        private String firstName;
        private String lastName;
        private String email;

        public Builder setFirstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public Builder setLastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public UserProfile build() {
            return new UserProfile(this);
        }
    }
}

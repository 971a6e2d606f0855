package com.torderex.dailyvice.util;

public class PhoneUtil {

    /**
     * Checks that the phone number is in the valid format
     *
     * @param phoneNumber The phone number to be validated
     * @return Result of the validation of the phone number
     */
    public static boolean validatePhoneNumber(CharSequence phoneNumber) {

        // phoneNumber must not be null.
        String rawPhoneNumber = phoneNumber.toString();
        rawPhoneNumber = stripSpecialChars(rawPhoneNumber);

        // Only the digit count is checked: "(555) 123-4567" passes, while a leading country code 1
        // makes 11 digits and fails.
        return rawPhoneNumber.length() == 10;
    }

    /**
     * Strips all of the non-digit characters from the provided String, including parenthesis, dashes,
     * hyphens, and spaces, so just the number is left.
     *
     * @param phoneNumber The String to be stripped
     * @return The result of stripping provided String of special characters
     */
    public static String stripSpecialChars(String phoneNumber) {

        phoneNumber = phoneNumber.replaceAll("[^0-9]+", "");
        return phoneNumber;
    }
}

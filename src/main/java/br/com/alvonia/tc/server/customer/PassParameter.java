/*
 * Keeps a file path, file name and memory flag in static fields, so all instances and callers
 * share one value and the last write wins.
 */
package br.com.alvonia.tc.server.customer;

public class PassParameter {
    private static String filePath;
    private static String fileName;
    private static boolean internalMemory;
    /**
     * Set when the last query text was too long to be spoken and was replaced.
     */
    private static boolean invalidAmount;
    public PassParameter() {
    }

    public static boolean isInternalMemory() {
        return internalMemory;
    }

    public static void setInternalMemory(boolean internalMemory) {
        PassParameter.internalMemory = internalMemory;
    }

    public static boolean isInvalidAmount() {
        return invalidAmount;
    }

    public static void setInvalidAmount(boolean invalidAmount) {
        PassParameter.invalidAmount = invalidAmount;
    }

    public void setFilePath(String filePath) {
        PassParameter.filePath = filePath;
    }

    public String getFilePath() {
        return PassParameter.filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        PassParameter.fileName = fileName;
    }
}

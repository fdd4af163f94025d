package com.bravanex.sdk;

import com.bravanex.sdk.activity.BravaNexActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SdkUtils implements ActivityFinisher {
    public static final byte[] DATA = {};
    private BravaNexActivity activity;

    public SdkUtils(BravaNexActivity bravaNexActivity) {
        this.activity = bravaNexActivity;
    }

    // Returns the first result of the tasks, or null; the wait is fixed at one second and the timeout argument is not used.
    public static Object invokeAnyWithTimeout(ArrayList tasks, long timeout) {
        if (tasks == null || tasks.size() == 0) {
            return null;
        }
        ExecutorService executor = Executors.newFixedThreadPool(tasks.size());
        try {
            return executor.invokeAny(tasks, 1000L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            return null;
        } finally {
            executor.shutdown();
        }
    }

    // Rebuilds a string from running sums over DATA.
    public static String decodeString(int lengthSeed, int valueSeed, int offsetSeed) {
        int index = (offsetSeed * 19) + 4;
        int value = 65 - (valueSeed * 2);
        int length = (lengthSeed * 17) + 3;
        byte[] table = DATA;
        byte[] result = new byte[length];
        int pos = 0;
        if (table == null) {
            value = index + value - 1;
            index++;
        }
        while (true) {
            int next = pos + 1;
            result[pos] = (byte) value;
            if (next == length) {
                return new String(result, 0);
            }
            value = table[index] + value - 1;
            index++;
            pos = next;
        }
    }

    public static byte[] readZipEntry(InputStream inFile, String entryName) {
        byte[] array = null;
        ZipInputStream zipInputStream = null;
        try {
            zipInputStream = new ZipInputStream(inFile);
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }
                if (!nextEntry.isDirectory()) {
                    String name = nextEntry.getName();
                    if (name == null ? entryName == null : name.equals(entryName)) {
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        byte[] chunk = new byte[512];
                        while (true) {
                            int read = zipInputStream.read(chunk);
                            if (read == -1) {
                                array = buffer.toByteArray();
                                break;
                            }
                            buffer.write(chunk, 0, read);
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.closeEntry();
                } catch (Exception ignored) {
                }
                try {
                    zipInputStream.close();
                } catch (Exception ignored) {
                }
            }
            if (inFile != null) {
                try {
                    inFile.close();
                } catch (Exception ignored) {
                }
            }
        }
        return array;
    }

    public static byte[] encrypt(byte[] data, byte[] key, byte[] iv, int reserved) {
        byte[] result;
        try {
            byte keySeed = DATA[8];
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, decodeString(keySeed, keySeed, DATA[19]));
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            byte first = DATA[19];
            byte second = DATA[8];
            Cipher instance = Cipher.getInstance(decodeString(first, second, second));
            instance.init(1, secretKeySpec, ivSpec);
            result = instance.doFinal(data);
        } catch (Exception e) {
            result = new byte[0];
        }
        return result;
    }

    @Override // com.bravanex.sdk.ActivityFinisher
    public final void finishActivity() {
        this.activity.finish();
    }
}

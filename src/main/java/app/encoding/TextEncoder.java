package app.encoding;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public abstract class TextEncoder {
    public static final byte[] UPPER_VALUES;
    public static final byte[] LOWER_VALUES;
    public static final byte[] UPPER_INDEX;
    public static final byte[] LOWER_INDEX;
    public static final Charset CHARSET;

    private static final int MODE_SHIFT_TO_BYTE = 913;

    public static boolean isUpperAlpha(char ch) {
        return (ch == ' ') || (ch >= 'A' && ch <= 'Z');
    }

    public static boolean isLowerAlpha(char ch) {
        return (ch == ' ') || (ch >= 'a' && ch <= 'z');
    }

    public static int encodeText(CharSequence msgBuf, int startPos, int count, StringBuilder sb,
            int indexCurrentEncoding) {
        StringBuilder tmp = new StringBuilder(count);
        int i = 0;
        int c;
        while (true) {
            char ch = msgBuf.charAt(startPos + i);
            byte[] UPPER_INDEX_ = UPPER_INDEX;
            byte[] LOWER_INDEX_ = LOWER_INDEX;
            switch (indexCurrentEncoding) {
                case 0:
                    if (isUpperAlpha(ch)) {
                        if (ch == ' ') {
                            c = 26;
                        } else {
                            c = ch - 'A';
                        }
                        tmp.append((char) c);
                        break;
                    } else if (isLowerAlpha(ch)) {
                        tmp.append((char) 27);
                        indexCurrentEncoding = 1;
                        continue;
                    } else {
                        if (UPPER_INDEX_[ch] != -1) {
                            tmp.append((char) 28);
                            indexCurrentEncoding = 2;
                            continue;
                        } else {
                            tmp.append((char) 29);
                            tmp.append((char) LOWER_INDEX_[ch]);
                            break;
                        }
                    }
                case 1:
                    if (isLowerAlpha(ch)) {
                        if (ch == ' ') {
                            c = 26;
                        } else {
                            c = ch - 'a';
                        }
                        tmp.append((char) c);
                        break;
                    } else if (isUpperAlpha(ch)) {
                        tmp.append((char) 27);
                        tmp.append((char) (ch - 'A'));
                        break;
                    } else {
                        if (UPPER_INDEX_[ch] != -1) {
                            tmp.append((char) 28);
                            indexCurrentEncoding = 2;
                            continue;
                        } else {
                            tmp.append((char) 29);
                            tmp.append((char) LOWER_INDEX_[ch]);
                            break;
                        }
                    }
                case 2:
                    if (UPPER_INDEX_[ch] != -1) {
                        tmp.append((char) UPPER_INDEX_[ch]);
                        break;
                    } else {
                        if (isUpperAlpha(ch)) {
                            tmp.append((char) 28);
                            indexCurrentEncoding = 0;
                            continue;
                        } else if (isLowerAlpha(ch)) {
                            tmp.append((char) 27);
                            indexCurrentEncoding = 1;
                            continue;
                        } else {
                            // look at the following character before switching
                            c = startPos + i + 1;
                            if (c < count && LOWER_INDEX_[msgBuf.charAt(c)] != -1) {
                                tmp.append((char) 25);
                                indexCurrentEncoding = 3;
                                continue;
                            } else {
                                tmp.append((char) 29);
                                tmp.append((char) LOWER_INDEX_[ch]);
                                break;
                            }
                        }
                    }
                default:
                    if (LOWER_INDEX_[ch] == -1) {
                        tmp.append((char) 29);
                        indexCurrentEncoding = 0;
                        continue;
                    }
                    tmp.append((char) LOWER_INDEX_[ch]);
                    break;
            }
            if (i + 1 >= count) {
                break;
            }
            i++;
        }
        int tmpSize = tmp.length();
        char prev = '\u0000';
        for (int i2 = 0; i2 < tmpSize; i2++) {
            if (i2 % 2 != 0) {
                prev = (char) (tmp.charAt(i2) + prev * 30);
                sb.append(prev);
            } else {
                prev = tmp.charAt(i2);
            }
        }
        if (tmpSize % 2 != 0) {
            sb.append((char) ((prev * 30) + 29));
        }
        return indexCurrentEncoding;
    }

    public static void appendByteCompaction(byte[] bytes, int end, int start, StringBuilder sb) {
        int indexB = 0;
        long t = 0;
        if (end == 1 && start == 0) {
            sb.append((char) MODE_SHIFT_TO_BYTE);
        } else if (end % 6 == 0) {
            sb.append((char) 924);
        } else {
            sb.append((char) 901);
        }
        if (end >= 6) {
            char[] c = new char[5];
            indexB = 0;
            while (end - indexB >= 6) {
                t = 0;
                for (int j = 0; j < 6; j++) {
                    t = (t << 8) + ((long) (bytes[indexB + j] & 255));
                }
                for (int k = 0; k < 5; k++) {
                    c[k] = (char) ((int) (t % 900));
                    t /= 900;
                }
                for (int m = 4; m >= 0; m--) {
                    sb.append(c[m]);
                }
                indexB += 6;
            }
        }
        for (int i = indexB; i < end; i++) {
            sb.append((char) (bytes[i] & 255));
        }
    }

    public static void appendNumericCompaction(StringBuilder sb, int start, int count, String digitString) {
        StringBuilder tmp = new StringBuilder(count / 3 + 1);
        BigInteger c900 = BigInteger.valueOf(900);
        BigInteger c0 = BigInteger.valueOf(0);
        int i = 0;
        while (i < count) {
            tmp.setLength(0);
            int subCount = Math.min(44, count - i);
            BigInteger bigint = new BigInteger('1' + digitString.substring(start + i, start + i + subCount));
            do {
                tmp.append((char) bigint.mod(c900).intValue());
                bigint = bigint.divide(c900);
            } while (!bigint.equals(c0));
            for (int j = tmp.length() - 1; j >= 0; j--) {
                sb.append(tmp.charAt(j));
            }
            i += subCount;
        }
    }


    static {
        UPPER_VALUES = new byte[]{};
        LOWER_VALUES = new byte[]{};
        UPPER_INDEX = new byte[128];
        LOWER_INDEX = new byte[128];
        CHARSET = StandardCharsets.ISO_8859_1;
        Arrays.fill(UPPER_INDEX, (byte) -1);
        int i = 0;
        while (true) {
            byte[] bArr2 = UPPER_VALUES;
            if (i >= bArr2.length) {
                break;
            }
            byte b = bArr2[i];
            if (b > 0) {
                UPPER_INDEX[b] = (byte) i;
            }
            i++;
        }
        Arrays.fill(LOWER_INDEX, (byte) -1);
        int i2 = 0;
        while (true) {
            byte[] bArr3 = LOWER_VALUES;
            if (i2 < bArr3.length) {
                byte b2 = bArr3[i2];
                if (b2 > 0) {
                    LOWER_INDEX[b2] = (byte) i2;
                }
                i2++;
            } else {
                break;
            }
        }
    }
}

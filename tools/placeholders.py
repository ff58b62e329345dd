#!/usr/bin/env python3
"""Writes a plain placeholder PNG for every mipmap that the code or the layouts name and the
project does not hold: one solid shape each, its hue taken from the name, so that things differ;
the selected/pressed/on state of a pair is strong, the other state pale, so states differ too.
Run from the project's root: python3 tools/placeholders.py"""
import glob, hashlib, json, os, re, struct, zlib

RES = "src/main/res"
OUT = os.path.join(RES, "mipmap-xhdpi")
ON = re.compile(r"_select|_checked|_check|_press|_open|_h$|_1$|_\d0$")  # _X0/_X1: X0 is the checked one
OFF = re.compile(r"_(un)?(select|checked|check)|_press|_open|_close|_h$|_[01]$|(?<=_\d)\d$")


def wanted():
    names = set()
    for f in glob.glob("src/main/java/**/*.java", recursive=True):
        names |= set(re.findall(r"\bR\.mipmap\.(\w+)", open(f, encoding="utf-8").read()))
    for f in glob.glob(RES + "/**/*.xml", recursive=True):
        names |= set(re.findall(r"@mipmap/(\w+)", open(f, encoding="utf-8").read()))
    filters = "src/main/assets/filters.json"
    if os.path.exists(filters):  # FilterGridAdapter shows mipmap "ic_" + rosco without its "R"
        names |= {"ic_" + f["rosco"].replace("R", "") for f in json.load(open(filters, encoding="utf-8"))}
    return names


def hsv(h, s, v):
    i = int(h * 6) % 6; f = h * 6 - int(h * 6)
    p, q, t = v * (1 - s), v * (1 - f * s), v * (1 - (1 - f) * s)
    r, g, b = [(v, t, p), (q, v, p), (p, v, t), (p, q, v), (t, p, v), (v, p, q)][i]
    return int(r * 255), int(g * 255), int(b * 255)


def png(name, size=48):
    base = OFF.sub("", name)
    hue = int(hashlib.md5(base.encode()).hexdigest()[:4], 16) / 65536.0
    on = bool(ON.search(name))
    r, g, b = hsv(hue, 0.85 if on else 0.3, 0.75 if on else 0.95)  # pale, so dark text stays readable
    full = name.startswith(("sb_bg", "bg_")) or re.match(r"ic_\d", name)  # backgrounds fill the tile
    rows = b""
    for y in range(size):
        rows += b"\0"
        for x in range(size):
            d = (x - size / 2 + 0.5) ** 2 + (y - size / 2 + 0.5) ** 2
            rows += bytes((r, g, b, 255)) if full or d <= (size / 2 - 1) ** 2 else b"\0\0\0\0"
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 6, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows, 9)) + chunk(b"IEND", b""))


def main():
    have = {os.path.splitext(os.path.basename(f))[0] for f in glob.glob(RES + "/mipmap*/*")}
    os.makedirs(OUT, exist_ok=True)
    for name in sorted(wanted() - have):
        with open(os.path.join(OUT, name + ".png"), "wb") as f:
            f.write(png(name))


if __name__ == "__main__":
    main()

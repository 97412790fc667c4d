#!/usr/bin/env python3
"""Fails the test run when a test that .ci/known-failures.txt does not list fails or errs.

Reads Surefire's reports (pom.xml keeps testFailureIgnore so that every class runs and
reports); run from the project root: python3 .ci/check-tests.py
"""
import glob
import sys
import xml.etree.ElementTree as ET

known = set()
with open(".ci/known-failures.txt") as f:
    for line in f:
        line = line.strip()
        if line and not line.startswith("#"):
            known.add(line)

reports = glob.glob("target/surefire-reports/TEST-*.xml")
if not reports:
    sys.exit("check-tests: no Surefire report in target/surefire-reports")
run, unexpected, expected = 0, [], []
for report in sorted(reports):
    for case in ET.parse(report).getroot().iter("testcase"):
        run += 1
        faults = case.findall("failure") + case.findall("error")
        if not faults:
            continue
        name = case.get("classname").rsplit(".", 1)[-1] + "." + case.get("name")
        (expected if name in known else unexpected).append(name)
print("check-tests: %d run, %d listed failures, %d unlisted failures" % (run, len(expected), len(unexpected)))
for name in unexpected:
    print("check-tests: FAILED, not in .ci/known-failures.txt: " + name)
sys.exit(1 if unexpected else 0)
